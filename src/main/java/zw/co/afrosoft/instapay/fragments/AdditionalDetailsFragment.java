/*
 * Shows the user's saved accounts in a list that is fed by a live database query, and lets the
 * user open a dialog to add one. When the view is created, it binds the views, sets shared
 * navigation flags and hides the main activity's top bar, then wires up the back icon and the add
 * button. The list observes AccountDao.getAllSavedAccounts, building the adapter on the first
 * result and passing it each later one. Going back resets CurrentView to 0 and navigates to a
 * HomeFragment at position 0.
 */
package zw.co.afrosoft.instapay.fragments;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zw.co.afrosoft.instapay.GlobalDeclarations;
import zw.co.afrosoft.instapay.HomeFragment;
import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.adapters.AccountNumbersAdapter;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.AccountDao;
import zw.co.afrosoft.instapay.database.models.EntityAccount;
import zw.co.afrosoft.instapay.dialogs.AdditionalDetailEditDialog;
import zw.co.afrosoft.instapay.utilities.NavigationUtils;
import zw.co.afrosoft.instapay.utilities.TypographyUtils;

/**
 * Lists the saved account details and lets the user add new ones.
 */
public class AdditionalDetailsFragment extends Fragment {

    // Views
    @BindView(R.id.iconBackToList)
    ImageView backButton;
    @BindView(R.id.MainTitle)
    TextView mainTitleText;
    @BindView(R.id.metre_details_recyclerview)
    RecyclerView metreDetailsRecyclerview;
    @BindView(R.id.ButtonAddDetail)
    Button btnAddDetails;

    // Components
    private AccountNumbersAdapter mAdapter;
    private AccountDao accountDao;
    private LinearLayoutManager mLayoutManager;

    public AdditionalDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_metre_details, container, false);
        // Fills the @BindView fields from the inflated view through
        // AdditionalDetailsFragment_ViewBinding, so it must run before any of those fields is used
        // below.
        ButterKnife.bind(this, view);
        // Static flags shared with other classes; CurrentView is set to 1 here and set back to 0
        // in onBackPressed.
        GlobalDeclarations.ViewAccountDetails = true;
        GlobalDeclarations.CurrentView = 1;
        MainActivity.MainTopBar.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mainTitleText.setTypeface(TypographyUtils.get(getActivity(), "NeoTech"));

        // Must be assigned before setRecyclerView, which queries this DAO for the list contents.
        accountDao = InstapayDatabase.getInstapayDatabase(getActivity()).accountDao();

        setRecyclerView();

        btnAddDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdditionalDetailEditDialog.newInstance()
                        .show(getFragmentManager(), "METRE_DETAILS");
            }
        });
        return view;
    }

    /**
     * Sets up the vertical layout and the custom divider, then observes the saved accounts with
     * this fragment as lifecycle owner, so updates arrive only while it is active and the observer
     * is dropped when it is destroyed.
     */
    private void setRecyclerView() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                getActivity(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getActivity().getResources().getDrawable(R.drawable.divider_item);
        dividerItemDecoration.setDrawable(dividerDrawable);

        metreDetailsRecyclerview.addItemDecoration(dividerItemDecoration);
        metreDetailsRecyclerview.setLayoutManager(mLayoutManager);
        accountDao.getAllSavedAccounts().observe(this, new Observer<List<EntityAccount>>() {
            @Override
            public void onChanged(@Nullable List<EntityAccount> entities) {
                // The first emission creates the adapter and attaches it to the list; every later
                // emission reuses that adapter and only replaces its data.
                if(mAdapter == null){
                    mAdapter = new AccountNumbersAdapter((AppCompatActivity) getActivity(), entities);
                    metreDetailsRecyclerview.setAdapter(mAdapter);
                }else {
                    mAdapter.setArrayList(entities);
                }
            }
        });
    }

    /**
     * Called from the back icon; any exception thrown while navigating is printed and swallowed,
     * so the user stays on this screen.
     */
    public void onBackPressed() {
        try {
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current screen with a new HomeFragment whose "position" argument is 0.
     */
    private void GotToHomePage() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("position",0);
        fragment.setArguments(args);
        NavigationUtils.navigateToFragment(fragment, getActivity());
    }

    /**
     * The lifecycle callbacks from here to the end only forward to super and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
