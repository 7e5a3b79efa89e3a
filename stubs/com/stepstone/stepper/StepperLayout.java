// Stand-in for the step-wizard library's StepperLayout, written for this app from its callers.
package com.stepstone.stepper;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;

/**
 * A step wizard: the current step's title, the steps paged (not swipeable) in a ViewPager, and a
 * row with Back, Next (before the last step) and Complete (on the last step). Its listener is the
 * Context it was inflated with, when that implements StepperListener.
 */
public class StepperLayout extends LinearLayout {

    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    /** Given to BlockingStep.onNextClicked; goToNextStep() moves on. */
    public class OnNextClickedCallback {
        private OnNextClickedCallback() {
        }

        public void goToNextStep() {
            int next = pager.getCurrentItem() + 1;
            if (adapter != null && next < adapter.getCount()) {
                pager.setCurrentItem(next);
            }
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    /** Given to BlockingStep.onCompleteClicked; complete() tells the listener the wizard is done. */
    public class OnCompleteClickedCallback {
        private OnCompleteClickedCallback() {
        }

        public void complete() {
            listener.onCompleted(completeButton);
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    /** Given to BlockingStep.onBackClicked; goToPrevStep() goes back, or returns from the first step. */
    public class OnBackClickedCallback {
        private OnBackClickedCallback() {
        }

        public void goToPrevStep() {
            int position = pager.getCurrentItem();
            if (position > 0) {
                pager.setCurrentItem(position - 1);
            } else {
                listener.onReturn();
            }
        }

        public StepperLayout getStepperLayout() {
            return StepperLayout.this;
        }
    }

    /** A ViewPager that only moves when told to: touches neither swipe nor get swallowed. */
    private static class StepPager extends ViewPager {
        StepPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }
    }

    private static final StepperListener NO_LISTENER = new StepperListener() {
        @Override public void onCompleted(View completeButton) { }
        @Override public void onError(VerificationError verificationError) { }
        @Override public void onStepSelected(int newStepPosition) { }
        @Override public void onReturn() { }
    };

    private final TextView titleView;
    private final ColorStateList titleColors;
    private final ViewPager pager;
    private final Button backButton;
    private final Button nextButton;
    private final Button completeButton;
    private final StepperListener listener;
    private AbstractFragmentStepAdapter adapter;

    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listener = findListener(context);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleColors = titleView.getTextColors();
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        pager = new StepPager(context);
        pager.setId(pagerId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        backButton = new Button(context);
        backButton.setText("Back");
        nextButton = new Button(context);
        nextButton.setText("Next");
        completeButton = new Button(context);
        completeButton.setText("Complete");
        buttons.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttons.addView(new View(context), new LayoutParams(0, 0, 1f));
        buttons.addView(nextButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        buttons.addView(completeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
        completeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onComplete();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onStepChanged(position);
            }
        });
    }

    /**
     * FragmentPagerAdapter needs the pager to have an id, and fragments the FragmentManager
     * restores after the activity is recreated look their container up by the id they were saved
     * with. So when this layout has an id from XML, the pager's id is derived from it (resource
     * ids carry a non-zero package byte, which is dropped, so it clashes with none); otherwise a
     * generated one.
     */
    private int pagerId() {
        int own = getId();
        int derived = own & 0x00FFFFFF;
        return own != NO_ID && derived != 0 ? derived : View.generateViewId();
    }

    private static StepperListener findListener(Context context) {
        while (context != null) {
            if (context instanceof StepperListener) {
                return (StepperListener) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return NO_LISTENER;
    }

    public void setAdapter(AbstractFragmentStepAdapter stepAdapter, int currentStepPosition) {
        adapter = stepAdapter;
        pager.setAdapter(stepAdapter);
        pager.setCurrentItem(currentStepPosition, false);
        onStepChanged(pager.getCurrentItem());
    }

    public int getCurrentStepPosition() {
        return pager.getCurrentItem();
    }

    public void setCurrentStepPosition(int currentStepPosition) {
        pager.setCurrentItem(currentStepPosition);
    }

    /** Presses Next, or Complete on the last step. */
    public void proceed() {
        if (isLastStep()) {
            onComplete();
        } else {
            onNext();
        }
    }

    /** A failed-verification button looks disabled but still takes clicks. */
    public void setNextButtonVerificationFailed(boolean verificationFailed) {
        nextButton.setAlpha(verificationFailed ? 0.5f : 1f);
    }

    public void setCompleteButtonVerificationFailed(boolean verificationFailed) {
        completeButton.setAlpha(verificationFailed ? 0.5f : 1f);
    }

    /** Shows whether the current step is in error by colouring its title. */
    public void updateErrorState(boolean hasError) {
        if (hasError) {
            titleView.setTextColor(Color.RED);
        } else {
            titleView.setTextColor(titleColors);
        }
    }

    private boolean isLastStep() {
        return adapter != null && pager.getCurrentItem() == adapter.getCount() - 1;
    }

    private Step currentStep() {
        return adapter == null ? null : adapter.findStep(pager.getCurrentItem());
    }

    /** Asks the step; an error goes to the step and the listener, and the step stays. */
    private boolean verified(Step step) {
        VerificationError error = step.verifyStep();
        if (error == null) {
            return true;
        }
        updateErrorState(true);
        step.onError(error);
        listener.onError(error);
        return false;
    }

    private void onNext() {
        Step step = currentStep();
        if (step == null || !verified(step)) {
            return;
        }
        OnNextClickedCallback callback = new OnNextClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onNextClicked(callback);
        } else {
            callback.goToNextStep();
        }
    }

    private void onComplete() {
        Step step = currentStep();
        if (step == null || !verified(step)) {
            return;
        }
        OnCompleteClickedCallback callback = new OnCompleteClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onCompleteClicked(callback);
        } else {
            callback.complete();
        }
    }

    private void onBack() {
        Step step = currentStep();
        OnBackClickedCallback callback = new OnBackClickedCallback();
        if (step instanceof BlockingStep) {
            ((BlockingStep) step).onBackClicked(callback);
        } else {
            callback.goToPrevStep();
        }
    }

    /** Shows the new step's title and buttons and tells the listener. */
    private void onStepChanged(int position) {
        CharSequence title = adapter.getViewModel(position).getTitle();
        titleView.setText(title);
        updateErrorState(false);
        boolean last = position == adapter.getCount() - 1;
        nextButton.setVisibility(last ? GONE : VISIBLE);
        completeButton.setVisibility(last ? VISIBLE : GONE);
        listener.onStepSelected(position);
    }
}
