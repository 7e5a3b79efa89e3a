/*
 * Binds the three views of a bill-provider row to its holder and releases them again. The
 * constructor looks each view up by id in the row and stores it in the matching holder field.
 * unbind() clears those fields and this binding's own target, so each binding can be unbound only
 * once.
 */
package zw.co.afrosoft.instapay.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class BillProviderAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BillProviderAdapter.ItemHolder target;

  @UiThread
  public BillProviderAdapter$ItemHolder_ViewBinding(BillProviderAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has another
    // class; the quoted field name goes into that error message.
    target.providerFirstLetter = Utils.findRequiredViewAsType(source, R.id.provider_first_letter, "field 'providerFirstLetter'", TextView.class);
    target.providerName = Utils.findRequiredViewAsType(source, R.id.provider_name_textview, "field 'providerName'", TextView.class);
    target.providerChoice = Utils.findRequiredViewAsType(source, R.id.provider_choice_radio_button, "field 'providerChoice'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillProviderAdapter.ItemHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providerFirstLetter = null;
    target.providerName = null;
    target.providerChoice = null;
  }
}
