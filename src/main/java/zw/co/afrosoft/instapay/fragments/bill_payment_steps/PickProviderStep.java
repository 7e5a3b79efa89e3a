/*
 * Shows a list of bill providers as one step of a stepper flow, and blocks moving on until one is
 * chosen. The list comes in through the arguments set by newInstance. onAttach first fetches the
 * activity-scoped BillPaymentViewModel. onCreateView then reads the list, auto-selects the entry
 * and asks to proceed when there is just one, binds the views, and fills the RecyclerView through
 * displayServiceModules. The selection lives in the shared view model, which verifyStep checks,
 * and onError shakes the description text when that check fails.
 */
package zw.co.afrosoft.instapay.fragments.bill_payment_steps;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.adapters.BillProviderAdapter;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.dao.DataCatalogDao;
import zw.co.afrosoft.instapay.enums.DataCatalogType;
import zw.co.afrosoft.instapay.listeners.OnNavigationBarListener;
import zw.co.afrosoft.instapay.listeners.OnProceedListener;
import zw.co.afrosoft.instapay.listeners.OnRefreshProvidersListener;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.utilities.TypographyUtils;
import zw.co.afrosoft.instapay.viewmodels.BillPaymentViewModel;

public class PickProviderStep extends Fragment implements Step {
    /**
     * Bundle key under which newInstance stores the list and onCreateView reads it back.
     */
    private static final String SERVICE_MODULES = "serviceModules";
    /**
     * Read from the arguments, which the system keeps for an instance it recreates.
     */
    private List<ServiceModule> serviceModulesList;

    @BindView(R.id.textViewProvidersDescription)
    TextView providersDescription;
    @BindView(R.id.recyclerview_providers)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_state_layout)
    ScrollView emptyState;
    @BindView(R.id.empty_state_title)
    TextView emptyStateTitle;
    @BindView(R.id.empty_state_description)
    TextView emptyStateDescription;
    @BindView(R.id.providers_button_refresh)
    Button btnRefreshProviders;

    private BillProviderAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private DataCatalogDao dataCatalogDao;
    private DataCatalogType dataCatalogType;
    private BillPaymentViewModel mViewModel;
    private List<ServiceModule> billProviders;
    private Typeface neoTech;
    private Typeface neoTechBold;
    /**
     * Set only when the host context implements OnProceedListener and stays null otherwise, so
     * each use is null-checked.
     */
    @Nullable
    private OnProceedListener onProceedListener = null;


    /**
     * Hands the list on in the fragment's arguments.
     */
    public static PickProviderStep newInstance(List<ServiceModule> serviceModules) {
        PickProviderStep pickProviderStep = new PickProviderStep();
        Bundle arguments = new Bundle();
        // Copied into an ArrayList because putSerializable needs a Serializable value, and the
        // List type alone does not guarantee one.
        arguments.putSerializable(SERVICE_MODULES, new ArrayList<>(serviceModules));
        pickProviderStep.setArguments(arguments);
        return pickProviderStep;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; a fragment built another way has no arguments
        // here.
        serviceModulesList = (List<ServiceModule>) getArguments().getSerializable(SERVICE_MODULES);
        // With exactly one module the choice is made for the user: it is recorded in the view
        // model and the host is asked to move to the next step, before the layout is even
        // inflated.
        if (serviceModulesList.size() == 1) {
            mViewModel.selectBillProvider(serviceModulesList.get(0));
            if (onProceedListener != null)
                onProceedListener.onProceed();
        }
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_step_providers, container, false);
        // Binding must come before the setTypeface calls below, which use the bound fields.
        ButterKnife.bind(this, view);
        neoTech = TypographyUtils.get(getActivity(), "NeoTech");
        neoTechBold = TypographyUtils.get(getActivity(), "NeoTech-Bold");
        // Database helper
        dataCatalogDao = InstapayDatabase.getInstapayDatabase(getActivity()).dataCatalogDao();

        providersDescription.setTypeface(neoTechBold);
        btnRefreshProviders.setTypeface(neoTech);
        emptyStateDescription.setTypeface(neoTech);
        emptyStateTitle.setTypeface(neoTechBold);
        loadServiceModules();

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mViewModel is ready there. Scoping it to the
        // activity lets the other steps see the same selection.
        mViewModel = ViewModelProviders.of(getActivity()).get(BillPaymentViewModel.class);

        if (context instanceof OnNavigationBarListener) ;
        if (context instanceof OnRefreshProvidersListener) ;
        if (context instanceof OnProceedListener)
            onProceedListener = (OnProceedListener) context;
    }


    public void loadServiceModules() {
        displayServiceModules(serviceModulesList);
    }


    /**
     * Shows the list and hides the empty state. It then asks the view model for bill providers
     * using the first module's category id as a String, so the list must not be empty.
     */
    public void displayServiceModules(List<ServiceModule> serviceModules) {
        billProviders = serviceModules;
        mRecyclerView.setVisibility(View.VISIBLE);
        emptyState.setVisibility(View.GONE);

        mAdapter = new BillProviderAdapter(getActivity(), billProviders, mViewModel);
        mLayoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // get bill, get billProviders
        mViewModel.getBillProviders(String.valueOf(serviceModules.get(0).getCategoryId()));
    }


    @Override
    public VerificationError verifyStep() {
        // The stepper treats a null result as valid and hands any returned error to onError.
        if (mViewModel.getSelectedBillProvider() == null) {
            return new VerificationError("Please select a provider!");
        }
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {
        providersDescription.startAnimation(AnimationUtils.loadAnimation(
                getActivity(),
                R.anim.shake_error
        ));
    }

    @Override
    public void onSelected() {

    }
}
