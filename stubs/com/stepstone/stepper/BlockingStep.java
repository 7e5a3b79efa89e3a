// Stand-in for the step-wizard library's BlockingStep, written for this app from its callers.
package com.stepstone.stepper;

/**
 * A step that decides itself when the stepper moves on: after its verifyStep passes, the stepper
 * hands it a callback instead of moving, and the step calls the callback when it is ready.
 */
public interface BlockingStep extends Step {

    void onNextClicked(StepperLayout.OnNextClickedCallback callback);

    void onCompleteClicked(StepperLayout.OnCompleteClickedCallback callback);

    void onBackClicked(StepperLayout.OnBackClickedCallback callback);
}
