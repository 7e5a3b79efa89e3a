/*
 * Hosts the app's main screen. It builds a side navigation drawer whose seven entries map to
 * content fragments, starts a background status-checking service, and registers a notification
 * channel on API 26 and up. It also refreshes remote config and fetches notices from the server,
 * storing them locally and showing them in a popup. onCreate fixes the order of these steps: views
 * are looked up into fields, several of them static, before fonts, visibility and drawer calls use
 * them. Navigation flags shared through GlobalDeclarations (DrawerOpen, CurrentView, IntendedView)
 * are written here and by the drawer callbacks, and onBackPressed reads CurrentView to choose
 * between going home and finishing.
 */
package zw.co.afrosoft.instapay;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.LightBulbDao;
import zw.co.afrosoft.instapay.database.models.EntityLightBulb;
import zw.co.afrosoft.instapay.fragments.AdditionalDetailsFragment;
import zw.co.afrosoft.instapay.fragments.FeedbackFragment;
import zw.co.afrosoft.instapay.listeners.PaymentFinishedListener;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.model.LightBulb;
import zw.co.afrosoft.instapay.services.TransactionStatusChecker;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.NavigationUtils;

/**
 * Implements PaymentFinishedListener so payment flows can send the user to the main menu or the
 * feedback screen through this activity.
 */
public class MainActivity extends IpapoBaseActivity implements PaymentFinishedListener {
	public static FrameLayout MainTopBar;
	/**
	 * These views and mDrawerLayout are static so ToggleNavBar can reach the drawer without an
	 * instance; they hold whatever the most recently created activity looked up.
	 */
	static RelativeLayout NavDrawer;
	static TextView labelAppName,titleHeading,labelAppVersion;
	LinearLayout ContentFrame;
	private static DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Parallel to MenuItems: index i gives the icon for entry i, and both must keep the order that
	 * DisplayFragment's switch expects.
	 */
	private final int[] MenuIcons={R.drawable.drawer_icon_services,R.drawable.drawer_icon_transactions,R.drawable.brick,R.drawable.drawer_icon_options,R.drawable.drawer_icon_terms,R.drawable.drawer_icon_help,R.drawable.ic_action_about};
	private final String[] MenuItems={"Services","My Transactions","My Accounts","Additional Accounts","Terms and Conditions","Feedback","About Us"};
	Dialog lightBulbDialog;

	static Boolean SearchBarVisibility=false;
	ImageView iconLauncherSmall;

	/**
	 * Flips the drawer based on GlobalDeclarations.DrawerOpen rather than the layout's own state,
	 * so the flag must stay in step; the drawer callbacks in InitializeObjects update it too.
	 * Before InitializeObjects has run, the static views are null and the resulting exception is
	 * only printed.
	 */
	public static void ToggleNavBar(){
		try {
			if(!(GlobalDeclarations.DrawerOpen)){
				GlobalDeclarations.DrawerOpen=true;
				mDrawerLayout.openDrawer(NavDrawer);
			}else{
				GlobalDeclarations.DrawerOpen=false;
				mDrawerLayout.closeDrawer(NavDrawer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		// Must come first, since the following calls and the top-bar visibility change read the
		// views it looks up.
		InitializeObjects();
		SetFontsToText();
		SearchBarVisibility=false;
		CloseSearchOptions();
		setFirebaseDefaults();
		// Created before ShowPopup because its network callback fills and shows this dialog.
		lightBulbDialog = new Dialog(this);
		try {
			ShowPopup();

		} catch (Exception e) {
			e.printStackTrace();
		}


		GlobalDeclarations.CurrentView=0;
		GlobalDeclarations.ViewAccountDetails=false;
		MainTopBar.setVisibility(View.VISIBLE);
		GlobalDeclarations.BundleExpired = false;
		// Starting a service that is already running only delivers another start request, so
		// recreating the activity does not launch a second instance.
		startService(new Intent(this, TransactionStatusChecker.class));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			createChannel();
		}
		// The empty default keeps equals from running on null when the extras lack DEST; only the
		// exact value FEEDBACK opens the feedback screen, and every other case goes home.
		if(this.getIntent().getExtras()!=null && this.getIntent().getExtras().getString("DEST", "").equals("FEEDBACK")) {
			NavigationUtils.navigateToFragment(new FeedbackFragment(), this);
		} else{
			GoToHomePage();
		}


	}

	/**
	 * Reads the newest stored notice, sends its id to the notice service, and for each notice
	 * returned stores it and shows it in the shared dialog; with an empty table the id sent stays
	 * 0.
	 */
	private void ShowPopup() {
		final InstapayDatabase db = InstapayDatabase.getInstapayDatabase(this.getApplicationContext());
		final LightBulbDao lightBulbDao = db.lightBulbDao();
		EntityLightBulb mObj = null;
		int EVPSERVICE = 0;

		if (lightBulbDao.getLightBulbLastEntry() != null ){
			mObj = lightBulbDao.getLightBulbLastEntry();
			 EVPSERVICE = mObj.getEvpservice_lightBulb_id();
			Log.e("EVPService", String.valueOf(EVPSERVICE));
		}

		APIClientManager apiClientManager = new APIClientManager();
		Call<List<LightBulb>> service = apiClientManager.getLightBulbService().getLightBulbs(EVPSERVICE);

		service.enqueue(new Callback<List<LightBulb>>() {
			@Override
			public void onResponse(Call<List<LightBulb>> call, Response<List<LightBulb>> response) {
				// An activity finished or recreated meanwhile stores nothing, so the notices are
				// asked for again and shown by the next one.
				if (isFinishing() || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
					return;
				}
				// An unsuccessful status or a null body stores and shows nothing; network failures
				// end in the empty onFailure.
				if (response.isSuccessful() && response.body() != null) {
					for (LightBulb lightBulb : response.body()) {
						lightBulbDao.insertLightBulb(new EntityLightBulb(lightBulb.getId(), lightBulb.getMessage(), lightBulb.getHeading()));

						// Each pass resets the dialog's layout and listeners, so with several
						// notices the one left visible carries the last entry's heading and
						// message.
						lightBulbDialog.setContentView(R.layout.dialog_lightbulb_popup);
						TextView tvMain = lightBulbDialog.findViewById(R.id.main_text);
						tvMain.setText(lightBulb.getHeading());
                        TextView descriptionText = lightBulbDialog.findViewById(R.id.description_text);
                        descriptionText.setText(lightBulb.getMessage());
						TextView tvClose = lightBulbDialog.findViewById(R.id.closeLightBulb);
						Button btnFollow = lightBulbDialog.findViewById(R.id.btnCloseLightBulb);
						// Both the text link and the button only dismiss; the notice stays stored
						// either way.
						tvClose.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lightBulbDialog.dismiss();
							}
						});
						btnFollow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lightBulbDialog.dismiss();
							}
						});
						lightBulbDialog.show();
					}
				}
			}

			@Override
			public void onFailure(Call<List<LightBulb>> call, Throwable t) {
			}
		});
	}


	/**
	 * Defaults from config_defaults answer reads until a fetch is activated; a successful fetch is
	 * applied with activateFetched, and a failed one leaves earlier values in place.
	 */
	private void setFirebaseDefaults(){
		final FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		firebaseRemoteConfig.setDefaults(R.xml.config_defaults);
		firebaseRemoteConfig.getString("support_number");
		firebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				if (task.isSuccessful()) {
					firebaseRemoteConfig.activateFetched();
				} else {
					Log.e("APICLIENT", " Fetch FAILED");
				}
			}
		});
	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createChannel() {
//		 Create the NotificationChannel; the NotificationChannel class
//		  only exists on API 26+
			String description = getString(R.string.channel_description);
			// Notifications posted to this channel must use the same id, Constants.DEFAULT_CHANNEL_ID.
			NotificationChannel channel = new NotificationChannel(Constants.DEFAULT_CHANNEL_ID, "INSTAPAY", NotificationManager.IMPORTANCE_HIGH);
			channel.setDescription(description);


			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.enableVibration(true);
			// Following Android's vibration pattern rules, the first value is the delay before
			// vibrating, and the rest alternate between on and off durations, in milliseconds.
			channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
	}

	/**
	 * Looks up the views, wires the drawer toggle and list, and sets the click handlers; any
	 * exception is printed and the rest of the setup is skipped, leaving later fields unset.
	 */
	private void InitializeObjects(){
		try {
			ContentFrame= findViewById(R.id.ContentFrame);
			ContentFrame.setBackgroundResource(R.drawable.bg_splash);
			GlobalDeclarations.CurrentView=0;
			GlobalDeclarations.ViewAccountDetails=false;

			labelAppName= findViewById(R.id.label_app_name);
			labelAppVersion= findViewById(R.id.app_version_name);
			titleHeading= findViewById(R.id.titleHeading);
			iconLauncherSmall= findViewById(R.id.iconLauncherSmall);
			MainTopBar= findViewById(R.id.MainTopBar);
			NavDrawer= findViewById(R.id.NavDrawer);
			mDrawerLayout = findViewById(R.id.drawer_layout);
			mDrawerList = findViewById(R.id.drawer_list);
			mDrawerToggle = new ActionBarDrawerToggle(
	                this,                  /* host Activity */
	                mDrawerLayout,         /* DrawerLayout object */
	                R.drawable.ic_action_main_menu,  /* nav drawer image to replace 'Up' caret */
	                R.string.drawer_open,  /* "open drawer" description for accessibility */
	                R.string.drawer_close  /* "close drawer" description for accessibility */
	                ) {
	            // These callbacks keep GlobalDeclarations.DrawerOpen true to the drawer even when
	            // it is swiped rather than toggled.
	            public void onDrawerClosed(View view) {
	                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	                GlobalDeclarations.DrawerOpen=false;
	            }

	            public void onDrawerOpened(View drawerView) {
	                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
	                GlobalDeclarations.DrawerOpen=true;
	            }
	        };
	        mDrawerLayout.setDrawerListener(mDrawerToggle);
	        List<Map<String, String>> mMenuItems = new ArrayList<Map<String, String>>();
	        // The loop bound comes from MenuItems, so MenuIcons must be at least as long or the
	        // indexing throws.
	        for(int mCounter=0;mCounter<MenuItems.length;mCounter++) {
	            HashMap<String, String> hm = new HashMap<String, String>();
	            hm.put("MenuItem", MenuItems[mCounter]);
	            // Stored as text because SimpleAdapter binds strings; for an ImageView it parses a
	            // numeric string as a drawable resource id.
	            hm.put("MenuItemIcon", Integer.toString(MenuIcons[mCounter]) );
	            mMenuItems.add(hm);
	        }
	        String[] from = { "MenuItemIcon","MenuItem"};
	        int[] to = { R.id.MenuItem_Icon,R.id.MenuItem_Title};
	        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), mMenuItems, R.layout.menu_items, from, to) {
		        @Override
		        public void setViewText(TextView v, String text) {
	                // Called for each row's title, loading the font asset every time a row binds.
	                v.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NeoTech.otf"));
	                v.setText(text);
		        }
		    };
		    mDrawerList.setAdapter(adapter);
		    mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

		    	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		    	@Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        	try {
		        		// The list position is passed as the option number, so row order decides
		        		// which fragment DisplayFragment builds.
		        		DisplayFragment(position);
						GlobalDeclarations.DrawerOpen=false;
		        		mDrawerLayout.closeDrawer(NavDrawer);
					} catch (Exception e) {
						e.printStackTrace();
					}
		        }
		    });
		    titleHeading.setOnClickListener(new Button.OnClickListener(){
		    	@Override
		    	public void onClick(View v) {
					ToggleNavBar();
				}
		    });
		    iconLauncherSmall.setOnClickListener(new Button.OnClickListener(){
		    	@Override
		    	public void onClick(View v) {
					ToggleNavBar();
				}
		    });
		    DefaultLayoutsView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs after InitializeObjects; if a label was not found, the exception is printed and the
	 * remaining labels keep the default font.
	 */
	private void SetFontsToText(){
		try {
			Typeface tfNeoTech= Typeface.createFromAsset(getAssets(), "fonts/NeoTech.otf");
			labelAppName.setTypeface(tfNeoTech);
			labelAppVersion.setTypeface(tfNeoTech);
			titleHeading.setTypeface(tfNeoTech);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void DefaultLayoutsView(){
		try {
			MainTopBar.setVisibility(View.VISIBLE);
			SearchBarVisibility=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
        	// Syncs the drawer icon with any drawer state restored after onCreate.
        	mDrawerToggle.syncState();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// Lets the toggle consume taps on the home icon to open or close the drawer; other
			// items go to the superclass.
			if (mDrawerToggle.onOptionsItemSelected(item)) {
			      return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
    }

	@Override
    /* Called whenever we call invalidateOptionsMenu() */
    public boolean onPrepareOptionsMenu(Menu menu) {
		try {
	    	// Reads the layout's own state, not DrawerOpen, and hides the settings item while the
	    	// drawer is open.
	    	boolean drawerOpen = mDrawerLayout.isDrawerOpen(NavDrawer);

	        menu.findItem(R.id.action_settings).setVisible(!drawerOpen);
		} catch (Exception e) {
			e.printStackTrace();
		}

        return super.onPrepareOptionsMenu(menu);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onBackPressed(){
		try {
			// Any CurrentView above 0 sends the user home; at 0, the value onCreate sets, back
			// finishes the activity.
			if (GlobalDeclarations.CurrentView > 0) {
				GoToHomePage();
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void CloseSearchOptions(){
		try {
			// Restores the top bar only when the search flag is set, clearing the flag so repeated
			// calls do nothing.
			if(SearchBarVisibility){
				MainTopBar.setVisibility(View.VISIBLE);
				SearchBarVisibility=false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void GoToHomePage(){
		// Resets IntendedView to 0 before swapping in the home fragment.
		GlobalDeclarations.IntendedView=0;
        NavigationUtils.navigateToFragment(new HomeFragment(),this);
	}

	@Override
	public void GoToMainMenu() {
		try {
			GlobalDeclarations.IntendedView=0;
            NavigationUtils.navigateToFragment(new OptionsListing(),this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void GoToFeedBack() {
		try {
			GlobalDeclarations.IntendedView=0;
            NavigationUtils.navigateToFragment(new FeedbackFragment(),this);

					} catch (Exception e) {

		}

	}

	/**
	 * Display Selected Fragment in the Main Content Frame
	 * 0-Services,1-My Transactions,2-My Accounts,3-Additional Accounts,4-Terms and Conditions,5-Feedback,6-About Us
	 * @param selectedOption position of the selected drawer menu item
	 */
	private void DisplayFragment(Integer selectedOption){
		try {
			// Records the chosen position before navigating, so other code reading IntendedView
			// sees the selection.
			GlobalDeclarations.IntendedView=selectedOption;
			Fragment fragmentToDisplay=null;
			switch(selectedOption){
			case 1:
				fragmentToDisplay =new TransactionList();
				break;
			case 2:
				fragmentToDisplay =new UserPreferences();
				break;
			case 3:
				fragmentToDisplay =new AdditionalDetailsFragment();
				break;
			case 4:
                fragmentToDisplay=new TermsAndConditions();
				break;
			case 5:
                fragmentToDisplay=new FeedbackFragment();
				break;
			case 6:
                fragmentToDisplay=new AboutUsFagment();
				break;
			// Position 0 and any value outside 1 to 6 land here; for example, tapping Services at
			// position 0 opens OptionsListing.
			default:
                fragmentToDisplay=new OptionsListing();
			}
            NavigationUtils.navigateToFragment(fragmentToDisplay,this);
		} catch (Exception e) {
            // A failure to build or show the fragment leaves the current screen in place and shows
            // a generic message.
            showMessage("An internal error occured");
			e.printStackTrace();
		}
	}
}
