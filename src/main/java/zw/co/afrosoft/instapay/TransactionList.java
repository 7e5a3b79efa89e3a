/*
 * Shows the stored transactions in a swipe-refreshable list that a spinner filters, and offers
 * floating buttons to call or message a support number. onCreateView binds the views, starts
 * TransactionStatusChecker and, after a one-second delay, sets up the list and loads spinner
 * position 0. Later spinner choices, the refresh button and swipe-to-refresh all go through
 * loadTransactions. loadTransactions moves the one shared transactionObserver from the previous
 * database query to the new one, so only one query feeds the adapter at a time. The back icon
 * replaces this fragment with HomeFragment.
 */
package zw.co.afrosoft.instapay;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import zw.co.afrosoft.instapay.adapters.AfroSpinnerAdapter;
import zw.co.afrosoft.instapay.adapters.TransactionListAdapter;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.TransactionDao;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.services.TransactionStatusChecker;
import zw.co.afrosoft.instapay.utilities.Constants;

/**
 * Acts as its own swipe-refresh listener and as the click listener for all three floating buttons,
 * which onClick tells apart by view id.
 */
public class TransactionList extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Request code sent with the CALL_PHONE permission request in makeCall.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    @BindView(R.id.MainTitle)
    TextView MainTitle;
    @BindView(R.id.SwipeLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ButtonRefresh)
    Button mButtonRefresh;
    @BindView(R.id.iconBackToList)
    ImageView iconBackToList;
    @BindView(R.id.SpinnerTranTypes)
    Spinner mSpinnerTransactionType;
    @BindView(R.id.rectransaction)
    RecyclerView transactionList;
    @BindView(R.id.fabWhatsAppTransaction)
    FloatingActionButton fabWhatsAppTransaction;
    @BindView(R.id.fabCallTransaction)
    FloatingActionButton fabCallTransaction;
    @BindView(R.id.fabPlusTransaction)
    FloatingActionButton fabPlusTransaction;
    /**
     * Loaded in onCreateView; animateFAB plays fabOpen and fabClose on the call and WhatsApp
     * buttons.
     */
    private Animation fabOpen, fabClose, rotateForward, rotateBackward;
    private TransactionListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Typeface NeoTech;
    /**
     * Spinner position whose query is attached, or -1 before the first load; while it is -1,
     * observed is still null, so loadTransactions must not call removeObservers.
     */
    private int observing = -1;
    /**
     * The query now observed, kept so removeObservers detaches the observer from it.
     */
    private LiveData<List<EntityTransaction>> observed;
    private TransactionDao transactionDao;
    /**
     * isFabOpen records whether the call and WhatsApp buttons are shown and clickable; isLoaded
     * lets the spinner listener ignore the selection callback fired during setup.
     */
    private boolean isFabOpen = false, isLoaded;
    /**
     * Shared by every query: the first emission creates the adapter and attaches it to the
     * RecyclerView, and later emissions hand the new list to that same adapter, so switching
     * filters never builds a second adapter.
     */
    Observer<List<EntityTransaction>> transactionObserver = new Observer<List<EntityTransaction>>() {
        @Override
        public void onChanged(@Nullable List<EntityTransaction> entityTransactions) {
            if (null == mAdapter) {
                mAdapter = new TransactionListAdapter(entityTransactions, getActivity());
                transactionList.setAdapter(mAdapter);
            } else {
                mAdapter.setArrayList(entityTransactions);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_transaction_list, container, false);
        // Fills every @BindView field from view, so it must run before any of them is touched
        // below.
        ButterKnife.bind(this, view);

        transactionDao = InstapayDatabase.getInstapayDatabase(getActivity()).transactionDao();

        // Marks this screen as the current view in shared global state; onBackPressed sets
        // CurrentView back to 0.
        GlobalDeclarations.ViewAccountDetails = true;
        GlobalDeclarations.CurrentView = 1;

        NeoTech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
        // Hides the activity's shared top bar while this screen is shown.
        MainActivity.MainTopBar.setVisibility(View.GONE);
        mButtonRefresh.setTypeface(NeoTech);

        // The spinner entries come from R.array.transaction_types, and their positions are the
        // values loadTransactions switches on.
        AfroSpinnerAdapter spinnerAdapter = new AfroSpinnerAdapter(getActivity(), R.layout.spinner_item_transactions, getResources()
                .getStringArray(R.array.transaction_types));
        mSpinnerTransactionType.setAdapter(spinnerAdapter);

        MainTitle.setTypeface(NeoTech);

        LinearLayout ContentLayout = getActivity().findViewById(R.id.ContentFrame);
        // Clears the background of the activity's content frame.
        ContentLayout.setBackgroundResource(0);

        //Animation
        fabClose = AnimationUtils.loadAnimation(getContext(), R.anim.fab_close);
        fabOpen = AnimationUtils.loadAnimation(getContext(), R.anim.fab_open);
        rotateBackward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_backward);
        rotateForward = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_forward);

        fabCallTransaction.setOnClickListener(this);
        fabPlusTransaction.setOnClickListener(this);
        fabWhatsAppTransaction.setOnClickListener(this);

        iconBackToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRefreshLayout.setOnRefreshListener(this);
        // Defers the first load by 1000 ms with the refresh indicator showing; setUpRecylerView
        // then attaches the layout manager and divider and loads position 0.
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The screen may have been left within that second.
                if (getActivity() == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(true);
                setUpRecylerView();
            }
        }, 1000);

        mButtonRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });

        // Starts TransactionStatusChecker each time this view is created; onRefresh starts it
        // again on every refresh.
        getActivity().startService(new Intent(getActivity(), TransactionStatusChecker.class));

        mSpinnerTransactionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection is fired on setup; the initial load happens in setUpRecylerView
                if (!isLoaded) {
                    isLoaded = true;
                    return;
                }
                // Later selections show the refresh indicator and switch the observed query to the
                // chosen position; loadTransactions hides the indicator again.
                mRefreshLayout.setRefreshing(true);
                loadTransactions(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    /**
     * Called once, from the delayed runnable; each call adds another divider decoration, so
     * calling it again would stack dividers.
     */
    private void setUpRecylerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecorator.setDrawable(getActivity().getResources().getDrawable(R.drawable.divider_item));

        transactionList.addItemDecoration(itemDecorator);
        transactionList.setLayoutManager(mLayoutManager);

        loadTransactions(0);
    }

    // Maps the spinner position to the transactions to observe
    private void loadTransactions(int i) {
        // Detaches the shared observer from the previous query before a new one is attached, so
        // two queries never feed the adapter at once.
        if (observing != -1) {
            removeObservers();
        }
        observing = i;
        // Positions 1 and 3 to 6 map to module numbers 1, 9, 6, 7 and 4; position 2 has its own
        // query; 0 and any other value show everything. Keep this in step with
        // R.array.transaction_types.
        switch (observing) {
            case 1:
                (observed = transactionDao.getTransactionByModule(1)).observe(this, transactionObserver);
                break;
            case 2:
                (observed = transactionDao.getZEDTCTransactions()).observe(this, transactionObserver);
                break;
            case 3:
                (observed = transactionDao.getTransactionByModule(9)).observe(this, transactionObserver);
                break;
            case 4:
                (observed = transactionDao.getTransactionByModule(6)).observe(this, transactionObserver);
                break;
            case 5:
                (observed = transactionDao.getTransactionByModule(7)).observe(this, transactionObserver);
                break;
            case 6:
                (observed = transactionDao.getTransactionByModule(4)).observe(this, transactionObserver);
                break;
            default:
                (observed = transactionDao.getAllTransaction()).observe(this, transactionObserver);
                break;
        }
        // The indicator is cleared as soon as the query is attached, not when data arrives:
        // observe returns at once and the rows reach transactionObserver later.
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * Detaches the shared observer from the query that loadTransactions attached it to.
     */
    private void removeObservers() {
        // Only the shared observer is removed; any other observer of the same LiveData stays
        // attached.
        observed.removeObserver(transactionObserver);
    }

    /* *
     *
     * Swipe to refresh functionality
     * */
    @Override
    public void onRefresh() {
        // Reloads the position currently selected in the spinner, so a swipe or the refresh button
        // keeps the active filter; the status checker is started again first.
        mRefreshLayout.setRefreshing(true);
        getActivity().startService(new Intent(getActivity(), TransactionStatusChecker.class));
        loadTransactions(mSpinnerTransactionType.getSelectedItemPosition());
    }

    // method to handle back press events to go to the home page when back button is clicked
    public void onBackPressed() {
        try {
            // Reset before leaving, so shared state no longer marks this screen as shown.
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Returns to home page
    private void GotToHomePage() {
        // HomeFragment receives 0 as its "position" argument.
        HomeFragment home = new HomeFragment();
        Bundle bundleData2 = new Bundle();
        bundleData2.putInt("position", 0);
        home.setArguments(bundleData2);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Slide animations for the incoming and outgoing fragments and for the reverse direction.
        ft.setCustomAnimations(R.animator.fragment_slide_left_enter, R.animator.fragment_slide_left_exit, R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        ft.replace(R.id.content_frame, home);
        // Commits without addToBackStack, so this fragment is replaced rather than kept behind
        // HomeFragment.
        ft.commit();
    }

    private void openWhatsApp(String number) {
        try {
            PackageManager packageManager = getContext().getPackageManager();
            Intent i = new Intent(Intent.ACTION_VIEW);
            // Only the message from R.string.whatsapp_message is URL-encoded as UTF-8; the number
            // is inserted into the phone parameter as it is.
            String url = "https://api.whatsapp.com/send?phone=" + number + "&text=" + URLEncoder.encode(getString(R.string.whatsapp_message), "UTF-8");
            // Restricting the intent to the WhatsApp package makes resolveActivity return null
            // when that app is absent, which leads to the toast instead of starting an activity.
            i.setPackage("com.whatsapp");
            i.setData(Uri.parse(url));
            if (i.resolveActivity(packageManager) != null) {
                getContext().startActivity(i);
            } else {
                Toast.makeText(getContext(), "WhatsApp not installed on your device", Toast.LENGTH_SHORT).show();
            }
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(getContext(), "WhatsApp not installed on your device", Toast.LENGTH_SHORT).show();
        }
    }

    private void makeCall(String number) {
        Intent callInt = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // Without CALL_PHONE granted, this tap only requests the permission and no call starts;
        // once it is granted, a later tap places the call.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
        } else {
            startActivity(callInt);
        }
    }

    /**
     * Toggles the two secondary buttons: if they are open they play fabClose and stop taking
     * clicks, otherwise they play fabOpen and take clicks again, and isFabOpen is flipped to
     * match.
     */
    private void animateFAB() {
        if (isFabOpen) {
            fabCallTransaction.startAnimation(fabClose);
            fabWhatsAppTransaction.startAnimation(fabClose);
            fabWhatsAppTransaction.setClickable(false);
            fabCallTransaction.setClickable(false);
            isFabOpen = false;
        } else {
            fabCallTransaction.startAnimation(fabOpen);
            fabWhatsAppTransaction.startAnimation(fabOpen);
            fabWhatsAppTransaction.setClickable(true);
            fabCallTransaction.setClickable(true);
            isFabOpen = true;
        }
    }

    @Override
    public void onClick(View view) {
        // The support number is read from Firebase Remote Config on every click, whichever button
        // was pressed.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String supportNumber = remoteConfig.getString("support_number");
        switch (view.getId()) {
            case R.id.fabCallTransaction:
                makeCall(supportNumber);
                break;
            case R.id.fabPlusTransaction:
                animateFAB();
                break;
            case R.id.fabWhatsAppTransaction:
                Bundle bundle = new Bundle();
                bundle.putString("whatsapp", "whatsapp opened");
                // The analytics event carries the device's Firebase instance token alongside a
                // fixed label.
                bundle.putString("notification_token", FirebaseInstanceId.getInstance().getToken());

                FirebaseAnalytics.getInstance(getContext()).logEvent(Constants.OPEN_WA, bundle);
                openWhatsApp(supportNumber);
                break;
        }
    }
}
