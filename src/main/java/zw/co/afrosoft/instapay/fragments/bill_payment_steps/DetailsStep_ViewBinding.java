/*
 * Connects the DetailsStep fragment's widget fields to views found by id under a given root view,
 * and later releases them. The constructor looks up each of the eight fields with
 * Utils.findRequiredViewAsType, which throws an exception naming the field if the view is absent
 * or of another type. unbind must then be called once, when the view goes away.
 */
package zw.co.afrosoft.instapay.fragments.bill_payment_steps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class DetailsStep_ViewBinding implements Unbinder {
  private DetailsStep target;

  @UiThread
  public DetailsStep_ViewBinding(DetailsStep target, View source) {
    // Kept so unbind can tell whether the bindings are still live and which fragment to clear.
    this.target = target;

    target.tvProductStepDescription = Utils.findRequiredViewAsType(source, R.id.tv_product_step_desc, "field 'tvProductStepDescription'", TextView.class);
    target.etAccountNumber = Utils.findRequiredViewAsType(source, R.id.product_field_account_number, "field 'etAccountNumber'", EditText.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.product_field_acount_name, "field 'etAccountName'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.product_field_amount, "field 'etAmount'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.product_field_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etEmailAddress = Utils.findRequiredViewAsType(source, R.id.product_field_email_address, "field 'etEmailAddress'", EditText.class);
    target.contactPickIv = Utils.findRequiredViewAsType(source, R.id.contact_pick_imageview, "field 'contactPickIv'", ImageView.class);
    target.accountPick = Utils.findRequiredViewAsType(source, R.id.account_pick_imageview, "field 'accountPick'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsStep target = this.target;
    // A second unbind throws, because the target is cleared before the fields and this check trips
    // on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the fragment from holding views after they are torn down.
    target.tvProductStepDescription = null;
    target.etAccountNumber = null;
    target.etAccountName = null;
    target.etAmount = null;
    target.etPhoneNumber = null;
    target.etEmailAddress = null;
    target.contactPickIv = null;
    target.accountPick = null;
  }
}
