/*
 * Connects the two EditText fields of AdditionalDetailEditDialog to views inside a given root
 * view, and clears them again on unbind. The constructor looks each view up by id, and unbind may
 * run only once.
 */
package zw.co.afrosoft.instapay.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class AdditionalDetailEditDialog_ViewBinding implements Unbinder {
  private AdditionalDetailEditDialog target;

  @UiThread
  public AdditionalDetailEditDialog_ViewBinding(AdditionalDetailEditDialog target, View source) {
    this.target = target;

    // This call throws if the id is missing from source or the view is not an EditText, and the
    // field name string is used in that error.
    target.metreOwnerEt = Utils.findRequiredViewAsType(source, R.id.metre_owner_name, "field 'metreOwnerEt'", EditText.class);
    target.metreDetailNumberEt = Utils.findRequiredViewAsType(source, R.id.metre_detail_number, "field 'metreDetailNumberEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalDetailEditDialog target = this.target;
    // target is cleared before the fields, so a second unbind is caught here and throws instead of
    // running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metreOwnerEt = null;
    target.metreDetailNumberEt = null;
  }
}
