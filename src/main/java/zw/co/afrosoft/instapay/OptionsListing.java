/*
 * Fetches the nested service categories from the server and lists them, with the header title and
 * icon chosen by the global IntendedView, and shows an empty-state screen with a refresh button
 * when the request fails. onCreateView sets shared globals, hides the main top bar and calls
 * loadServiceModuleCategories, which starts the request through checkDataCatalog behind a blocking
 * dialog. On a successful, non-null reply, displayDataCatalogCategories builds two per-category
 * lists in the same order: one of menu rows and one of module lists. In the services view, a tap
 * logs an analytics event and opens BillPaymentsBaseActivity with that category's modules as
 * parcelables, while the back icon swaps in HomeFragment.
 */
package zw.co.afrosoft.instapay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zw.co.afrosoft.instapay.activities.BillPaymentsBaseActivity;
import zw.co.afrosoft.instapay.adapters.MainMenuAdapter;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.DataCatalogDao;
import zw.co.afrosoft.instapay.enums.DataCatalogType;
import zw.co.afrosoft.instapay.network.APIClientManager;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.network.model.ServiceModuleCategoryNested;
import zw.co.afrosoft.instapay.parcelable.ServiceModuleParcelable;
import zw.co.afrosoft.instapay.utilities.Constants;
import zw.co.afrosoft.instapay.utilities.NavigationUtils;

public class OptionsListing extends Fragment {

    private ListView MenuOptionList;
    private int id;
    private ImageView imgOptionIcon;
    private SimpleAdapter adapter;
    private ImageView iconBackToList;
    /**
     * Shared between loading and the request callbacks: loading replaces it on every call, and the
     * callbacks dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    private DataCatalogDao dataCatalogDao;

    DataCatalogType dataCatalogType;
    private static String TAG = "OptionsListing";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_options, container, false);
        dataCatalogDao = InstapayDatabase.getInstapayDatabase(getActivity()).dataCatalogDao();

        // These globals are set each time the view is built, and onBackPressed puts CurrentView
        // back to 0 when leaving.
        GlobalDeclarations.ViewAccountDetails = true;
        GlobalDeclarations.CurrentView = 1;
        MainActivity.MainTopBar.setVisibility(View.GONE);

        imgOptionIcon = view.findViewById(R.id.imgOptionIcon);
        iconBackToList = view.findViewById(R.id.iconBackToList);

        iconBackToList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadServiceModuleCategories(view);
        return view;
    }

    /**
     * Also the refresh button's entry point: showing the list and hiding the empty state undoes
     * displayBillProvidersError before the data is fetched again.
     */
    public void loadServiceModuleCategories(View view) {
        MenuOptionList = view.findViewById(R.id.MenuOptionList);
        MenuOptionList.setVisibility(View.VISIBLE);
        view.findViewById(R.id.empty_state_layout).setVisibility(View.GONE);

        checkDataCatalog(view);
    }

    /**
     * Both lists are built from the same category list in the same order, so a row position
     * indexes the matching entry in each.
     */
    public void displayDataCatalogCategories(final View view, List<ServiceModuleCategoryNested> serviceModuleCategoryNesteds) {

        // Menu entries
        final List<HashMap<String, String>> menuItems = getList(view, serviceModuleCategoryNesteds);

        final List<HashMap<Integer, List<ServiceModule>>> serviceModulesList = getServiceModulesList(serviceModuleCategoryNesteds);

        // First the keys and values items in the menus
        String[] from = {"ItemTitle"};
        int[] to = {R.id.MenuItem_Title};

        // Built on every call but attached only in the services view, where it also gets the
        // module lists.
        MainMenuAdapter mainMenuAdapter = new MainMenuAdapter(getActivity(), menuItems, serviceModulesList);


        adapter = new SimpleAdapter(getActivity(), menuItems,
                R.layout.list_menu_items, from, to) {
            // Set the font of the menu titles
            @Override
            public void setViewText(TextView v, String text) {
                // The font is loaded from assets each time a row's text is bound.
                Typeface fontBlack = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
                v.setTypeface(fontBlack);
                v.setText(text);
            }
        };


        // IntendedView 0 is the services view and uses the richer adapter; every other view shows
        // only the title through the SimpleAdapter.
        if (GlobalDeclarations.IntendedView == 0) {
            MenuOptionList.setAdapter(mainMenuAdapter);
        } else {
            MenuOptionList.setAdapter(adapter);
        }
        // The position from the ListView indexes menuItems and serviceModulesList directly, which
        // holds only because getList and getServiceModulesList walk the categories in the same
        // order.
        MenuOptionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
            public void onItemClick(AdapterView<?> parent,
                                    final View view, int position, long id) {
                // Taps are ignored unless this is the services view and the category has a module.
                if (GlobalDeclarations.IntendedView == 0 && !serviceModulesList.get(position).get(Integer.parseInt(menuItems.get(position).get("ItemId"))).isEmpty()) {
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getContext());
                    Bundle bundle = new Bundle();
                    // The row's single map is keyed by the category id, and ItemId converts back
                    // to that key. For example, id 12 is stored as "12" and parsed back to 12. The
                    // first module's id picks the analytics event.
                    int firstModuleId =
                            serviceModulesList.get(position).get(Integer.parseInt(menuItems.get(position).get("ItemId"))).get(0).getId();

                    // Only ids 1 and 5 get their own events, and any other id falls to the bills
                    // event. For example, a category whose first module has id 5 logs OPEN_ZETDC
                    // with the key "zetdc".
                    switch (firstModuleId) {
                        case 1:
                            bundle.putString("airtime", "airtime opened");
                            instance.logEvent(Constants.OPEN_AIRTIME, bundle);
                            break;
                        case 5:
                            bundle.putString("zetdc", "zetdc opened");
                            instance.logEvent(Constants.OPEN_ZETDC, bundle);
                            break;
                        default:
                            bundle.putString("bills", "bills opened");
                            instance.logEvent(Constants.OPEN_BILLS, bundle);
                            break;
                    }
                    // Passes the row's ItemId string and that category's module list, looked up
                    // with the same parsed key as above.
                    displayServiceView(menuItems.get(position).get("ItemId"), serviceModulesList.get(position).get(Integer.parseInt(menuItems.get(position).get("ItemId"))));
                }
            }
        });
    }

    public void loading() {
        // setCancelable(false) keeps the user from closing the dialog, so only the request
        // callbacks remove it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading");
        progressDialog.show();
    }

    public void checkDataCatalog(final View view) {
        loading();
        APIClientManager apiClientManager = new APIClientManager();
        Call<List<ServiceModuleCategoryNested>> serviceModuleCategoryNestedCall = apiClientManager
                .getServiceModuleService().getServiceModuleCategoryNested();
        // enqueue runs the request asynchronously, and exactly one of the two callbacks below ends
        // each call.
        serviceModuleCategoryNestedCall.enqueue(new Callback<List<ServiceModuleCategoryNested>>() {
            @Override
            public void onResponse(Call<List<ServiceModuleCategoryNested>> call, Response<List<ServiceModuleCategoryNested>> response) {
                // The dialog is dismissed before branching so that it comes down on both the
                // success and the error path.
                progressDialog.dismiss();
                // A successful status with a null body is handled as an error, the same as a
                // failed status.
                if (response.isSuccessful() && (response.body() != null)) {
                    displayDataCatalogCategories(view, response.body());
                } else {
                    displayBillProvidersError(view);
                }
            }

            @Override
            public void onFailure(Call<List<ServiceModuleCategoryNested>> call, Throwable t) {
                progressDialog.dismiss();
                displayBillProvidersError(view);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void displayBillProvidersError(final View view) {
        // The list is looked up again from the given view, so this works even when the field has
        // not been set yet.
        MenuOptionList = view.findViewById(R.id.MenuOptionList);
        MenuOptionList.setVisibility(View.GONE);

        ScrollView emptyStateView = view.findViewById(R.id.empty_state_layout);
        TextView emptyStateTitle = view.findViewById(R.id.empty_state_title);
        TextView emptyStateDescription = view.findViewById(R.id.empty_state_description);
        Button refresh = view.findViewById(R.id.providers_button_refresh);

        emptyStateView.setVisibility(View.VISIBLE);
        emptyStateTitle.setText("Oh Snap! Seems like something went wrong :(");
        emptyStateDescription.setText("Please check your internet connection and then try again.");

        // The handler keeps the same root view, so a retry re-shows the list in that layout and
        // fetches again.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), " Refreshing", Toast.LENGTH_LONG).show();
                loadServiceModuleCategories(view);
            }
        });
    }

    /**
     * Builds one single-entry map per category, keyed by the category id cast to int. For example,
     * categories with ids 3 and 7 give [{3: modules of 3}, {7: modules of 7}].
     */
    private List<HashMap<Integer, List<ServiceModule>>> getServiceModulesList(List<ServiceModuleCategoryNested> serviceModuleCategoryNestedList) {
        // Service modules keyed by their category id
        List<HashMap<Integer, List<ServiceModule>>> listMap = new ArrayList<>();

        for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
            HashMap<Integer, List<ServiceModule>> map = new HashMap<>();
            map.put((int) serviceModuleCategoryNested.getId(), serviceModuleCategoryNested.getServiceModules());
            listMap.add(map);
        }
        return listMap;
    }

    /**
     * Sets the header font, icon and title for the current IntendedView and turns each category
     * into a row map.
     */
    private List<HashMap<String, String>> getList(View view, List<ServiceModuleCategoryNested> serviceModuleCategoryNestedList) {
        // Menu entries
        List<HashMap<String, String>> items = new ArrayList<>();
        TextView mainTitle = view.findViewById(R.id.MainTitle);

        // A font failure is only logged, so the title and rows are still filled in.
        try {
            Typeface fontBlack = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
            mainTitle.setTypeface(fontBlack);
        } catch (Exception e) {
            Log.d(TAG, e.getLocalizedMessage());
        }


        // An IntendedView outside 0 to 5 matches no case, which returns an empty list and leaves
        // the header icon and title unchanged.
        switch (GlobalDeclarations.IntendedView) {
            case 0:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.logo_splash));
                mainTitle.setText("Services");


                // Service rows also carry ItemIcon, a drawable id stored as a string, and
                // ItemDescription. The other views give each row an empty ItemDetail instead.
                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemIcon", Integer.toString(R.drawable.drawer_icon_services));
                    item.put("ItemDescription", serviceModuleCategoryNested.getDescription());
                    items.add(item);
                }

                break;
            // Cases 1 to 5 build identical rows and differ only in the header drawable and title.
            case 1:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_transactions));
                mainTitle.setText("My Transactions");

                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemDetail", "");
                    items.add(item);
                }
                break;
            case 2:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_terms));
                mainTitle.setText("My Account");

                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemDetail", "");
                    items.add(item);
                }
                break;
            case 3:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_terms));
                mainTitle.setText("Terms and Conditions");

                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemDetail", "");
                    items.add(item);
                }
                break;
            case 4:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_options));
                mainTitle.setText("Customer Help Desk");

                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemDetail", "");
                    items.add(item);
                }
                break;
            case 5:
                imgOptionIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_header_transactions));
                mainTitle.setText("Feedback");

                for (ServiceModuleCategoryNested serviceModuleCategoryNested : serviceModuleCategoryNestedList) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("ItemTitle", serviceModuleCategoryNested.getName());
                    item.put("ItemId", String.valueOf(serviceModuleCategoryNested.getId()));
                    item.put("ItemDetail", "");
                    items.add(item);
                }
                break;
        }
        return items;
    }

    /**
     * Copies each module's id, category id, comment, code and name into a parcelable so the list
     * can travel in the Intent.
     */
    private void displayServiceView(String serviceCategoryIndex, List<ServiceModule> serviceModuleList) {
        List<ServiceModuleParcelable> serviceModuleParcelables = new ArrayList<>();

        for (ServiceModule serviceModule : serviceModuleList) {
            ServiceModuleParcelable serviceModuleParcelable = new ServiceModuleParcelable(
                    serviceModule.getId(),
                    serviceModule.getCategoryId(),
                    serviceModule.getComment(),
                    serviceModule.getModuleCode(),
                    serviceModule.getModuleName()
            );
            serviceModuleParcelables.add(serviceModuleParcelable);
        }

        Intent intent = new Intent(getActivity(), BillPaymentsBaseActivity.class);
        // The cast is valid because the list was created as an ArrayList above.
        intent.putParcelableArrayListExtra("serviceModule", (ArrayList<? extends Parcelable>) serviceModuleParcelables);
        startActivity(intent);
    }

    /**
     * Resets CurrentView to 0 before navigating, and any exception from navigation is printed and
     * swallowed.
     */
    public void onBackPressed() {
        try {
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GotToHomePage() {
        HomeFragment mFragment = new HomeFragment();
        Bundle args = new Bundle();
        // HomeFragment is always opened with position 0.
        args.putInt("position", 0);
        mFragment.setArguments(args);
        NavigationUtils.navigateToFragment(mFragment, getActivity());
    }

}
