/*
 * Supplies the bill payment stepper's steps. Position 0, titled "Product", creates
 * PickProviderStep, and position 1, titled "Package and Pricing", creates DetailsStep. Both steps
 * get the same service module list. The count comes from the constructor, and any position outside
 * 0 to 1 throws IllegalArgumentException, so the count must not exceed 2.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

import java.util.List;

import zw.co.afrosoft.instapay.fragments.bill_payment_steps.DetailsStep;
import zw.co.afrosoft.instapay.fragments.bill_payment_steps.PickProviderStep;
import zw.co.afrosoft.instapay.network.model.ServiceModule;

public class BillPaymentStepAdapter extends AbstractFragmentStepAdapter {

    /**
     * Must be at most 2; BillPaymentsBaseActivity passes 2.
     */
    private int count;
    private Context mContext;
    /**
     * One list reference is shared by both steps.
     */
    private List<ServiceModule> serviceModules;

    public BillPaymentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context, int count, List<ServiceModule> s_modules) {
        super(fm, context);
        this.count = count;
        this.mContext = context;
        serviceModules = s_modules;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        // Supplies the title shown for each step in the stepper's tab bar.
        switch (position) {
            case 0:
                return tabTitle("Product");
            case 1:
                return tabTitle("Package and Pricing");
            default:
                throw new IllegalArgumentException("Uhmmm.... Unsupported Postion " + position);
        }
    }

    private StepViewModel tabTitle(String title) {
        return new StepViewModel.Builder(mContext)
                .setTitle(title)
                .create();
    }

    @Override
    public Step createStep(@IntRange(from = 0) int position) {
        // Creates the fragment for each step position.
        switch (position) {
            case 0:
                return PickProviderStep.newInstance(serviceModules);
            case 1:
                return DetailsStep.newInstance(serviceModules);
            default:
                throw new IllegalArgumentException("Woah Fam!! Unsupported Postion " + position);
        }


    }

    @Override
    public int getCount() {
        // For example, a count of 3 would make the stepper ask for position 2, and the methods
        // above would throw.
        return count;
    }
}
