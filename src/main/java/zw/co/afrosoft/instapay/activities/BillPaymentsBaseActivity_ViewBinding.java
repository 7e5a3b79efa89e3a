/*
 * ButterKnife view binding for BillPaymentsBaseActivity: the constructor finds the stepper view
 * and stores it in mStepperLayout, and unbind clears it.
 */
package zw.co.afrosoft.instapay.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stepstone.stepper.StepperLayout;

import zw.co.afrosoft.instapay.R;

public class BillPaymentsBaseActivity_ViewBinding implements Unbinder {
  private BillPaymentsBaseActivity target;

  @UiThread
  public BillPaymentsBaseActivity_ViewBinding(BillPaymentsBaseActivity target) {
    // This form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillPaymentsBaseActivity_ViewBinding(BillPaymentsBaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a StepperLayout.
    target.mStepperLayout = Utils.findRequiredViewAsType(source, R.id.stepperlayout, "field 'mStepperLayout'", StepperLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPaymentsBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the throw above.
    this.target = null;

    target.mStepperLayout = null;
  }
}
