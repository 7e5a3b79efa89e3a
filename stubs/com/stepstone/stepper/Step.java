// Stand-in for the step-wizard library's Step, written for this app from its callers.
package com.stepstone.stepper;

/** One page of a StepperLayout; the adapter's createStep returns these (as Fragments). */
public interface Step {

    /** Null when the step may be left, otherwise the reason it may not. */
    VerificationError verifyStep();

    /** Called when this step becomes the current one. */
    void onSelected();

    /** Called with the error verifyStep returned when Next or Complete was pressed. */
    void onError(VerificationError error);
}
