// Stand-in for the step-wizard library's StepViewModel, written for this app from its callers.
package com.stepstone.stepper.viewmodel;

import android.content.Context;

/** How a step is shown in the StepperLayout: here, its title. */
public class StepViewModel {

    private final CharSequence title;

    private StepViewModel(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public static class Builder {

        private CharSequence title;

        public Builder(Context context) {
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public StepViewModel create() {
            return new StepViewModel(title);
        }
    }
}
