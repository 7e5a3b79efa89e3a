// Stand-in for the step-wizard library's AbstractFragmentStepAdapter, written for this app from its callers.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * Pages the steps as Fragments through the support library's FragmentPagerAdapter. Subclasses
 * create the steps (each must be a Fragment), name them and give their count.
 */
public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {

    /** The step instantiated at each position (also ones the FragmentManager restored). */
    private final SparseArray<Step> steps = new SparseArray<>();
    /** The step last told onSelected(), so each becomes selected once per change. */
    private Object selectedStep;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    public abstract Step createStep(int position);

    public abstract StepViewModel getViewModel(int position);

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object step = super.instantiateItem(container, position);
        steps.put(position, (Step) step);
        return step;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != selectedStep) {
            selectedStep = object;
            if (object != null) {
                ((Step) object).onSelected();
            }
        }
    }

    /** The step at this position, or null while the pager has not made it yet (used by StepperLayout). */
    public Step findStep(int position) {
        return steps.get(position);
    }
}
