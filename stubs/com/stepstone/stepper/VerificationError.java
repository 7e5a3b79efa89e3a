// Stand-in for the step-wizard library's VerificationError, written for this app from its callers.
package com.stepstone.stepper;

/** What a step's verifyStep() returns when the step may not be left yet. */
public class VerificationError {

    private final String errorMessage;

    public VerificationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
