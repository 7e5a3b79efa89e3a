/*
 * Hosts a two-step bill payment flow in a StepperLayout. It copies the ServiceModuleParcelable
 * list from the "serviceModule" intent extra into plain ServiceModule objects and hands them to
 * BillPaymentStepAdapter with a step count of 2. The current step index is saved when the activity
 * is recreated and restored as the starting position. Back moves one step back, or closes the
 * activity with a slide animation on the first step. The listener callbacks either advance the
 * stepper, toggle its end buttons, close the activity, or open feedback in MainActivity.
 */
package zw.co.afrosoft.instapay.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;

import java.util.ArrayList;
import java.util.List;

import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.adapters.BillPaymentStepAdapter;
import zw.co.afrosoft.instapay.listeners.OnNavigationBarListener;
import zw.co.afrosoft.instapay.listeners.OnProceedListener;
import zw.co.afrosoft.instapay.listeners.PaymentFinishedListener;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.parcelable.ServiceModuleParcelable;

public class BillPaymentsBaseActivity extends IpapoBaseActivity implements StepperLayout.StepperListener, PaymentFinishedListener, OnNavigationBarListener, OnProceedListener {

    /**
     * Bundle key for the step index: onSaveInstanceState writes it and onCreate reads it back.
     */
    private static final String CURRENT_STEP_POSITION_KEY = "position";
    @BindView(R.id.stepperlayout) StepperLayout mStepperLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The intent must carry this extra, because a null list would make the loop below throw a
        // NullPointerException.
        List<ServiceModuleParcelable> parcelableList = getIntent().getParcelableArrayListExtra("serviceModule");
        List<ServiceModule> serviceModules = new ArrayList<ServiceModule>();

        // Only id, category id, comment, module code and module name are copied onto each new
        // ServiceModule.
        for (ServiceModuleParcelable singleServiceModule : parcelableList) {
            ServiceModule serModule = new ServiceModule();
            serModule.setId(singleServiceModule.getId());
            serModule.setCategoryId(singleServiceModule.getCategoryId());
            serModule.setComment(singleServiceModule.getComment());
            serModule.setModuleCode(singleServiceModule.getModuleCode());
            serModule.setModuleName(singleServiceModule.getModuleName());
            serviceModules.add(serModule);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payments);
        // Binding must follow setContentView, because it looks up R.id.stepperlayout in the
        // inflated layout, and mStepperLayout stays null until then.
        ButterKnife.bind(this);

        // A fresh launch starts at step 0, and after recreation the saved index is used instead.
        int startingStepPosition = savedInstanceState != null ? savedInstanceState.getInt(CURRENT_STEP_POSITION_KEY) : 0;
        // The count of 2 matches the two positions BillPaymentStepAdapter handles; any higher
        // count would reach its throwing default branch.
        mStepperLayout.setAdapter(new BillPaymentStepAdapter(getSupportFragmentManager(), this, 2, serviceModules), startingStepPosition);

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The token itself is a credential and is not written to the log
        Log.d("FIREBASE", "Refreshed token: " + (refreshedToken != null ? "available" : "null"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the index goes into the same bundle the system keeps for
        // recreation.
        outState.putInt(CURRENT_STEP_POSITION_KEY, mStepperLayout.getCurrentStepPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // For example, at step 1 back shows step 0, and at step 0 the activity finishes.
        int position = mStepperLayout.getCurrentStepPosition();
        if (position > 0) {
            mStepperLayout.setCurrentStepPosition(position - 1);
        } else {
            finish();
            // Called right after finish so the slide animation applies to this exit.
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
    }

    @Override
    public void onProceed() {
        // Advances the stepper one step, as its Next button would.
        mStepperLayout.proceed();
    }

    @Override
    public void onCompleted(View completeButton) {
        // Completing the last step leaves the same way onReturn does.
        onReturn();
    }

    @Override
    public void onReturn() {
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Step changes need no extra handling here.
     */
    @Override
    public void onStepSelected(int newStepPosition) {

    }

    /**
     * Verification errors get no extra handling in this activity.
     */
    @Override
    public void onError(VerificationError verificationError) {

    }

    @Override
    public void onChangeEndButtonsEnabled(boolean enabled) {
        // The flags are negated: enabled true clears the failed state on both Next and Complete,
        // and false marks both as failed.
        mStepperLayout.setNextButtonVerificationFailed(!enabled);
        mStepperLayout.setCompleteButtonVerificationFailed(!enabled);
    }

    @Override
    public void GoToMainMenu() {
        // Returning to the main menu just finishes this activity with the usual exit animation.
        onReturn();
    }

    @Override
    public void GoToFeedBack() {
        // Unlike onReturn, this activity is not finished, so it stays on the back stack under
        // MainActivity.
        Intent openFeedback = new Intent(getBaseContext(), MainActivity.class);
        openFeedback.putExtra("DEST", "FEEDBACK");
        startActivity(openFeedback);
    }
}
