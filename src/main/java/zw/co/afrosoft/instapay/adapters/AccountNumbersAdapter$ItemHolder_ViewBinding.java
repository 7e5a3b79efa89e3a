/*
 * ButterKnife binding for one AccountNumbersAdapter row: the constructor finds the owner text,
 * number text and options icon in the row view, and unbind nulls them again.
 */
package zw.co.afrosoft.instapay.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class AccountNumbersAdapter$ItemHolder_ViewBinding implements Unbinder {
  private AccountNumbersAdapter.ItemHolder target;

  @UiThread
  public AccountNumbersAdapter$ItemHolder_ViewBinding(AccountNumbersAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or it has another view type.
    target.metreOwner = Utils.findRequiredViewAsType(source, R.id.text_view_metre_owner, "field 'metreOwner'", TextView.class);
    target.metreNumber = Utils.findRequiredViewAsType(source, R.id.text_view_metre_number, "field 'metreNumber'", TextView.class);
    target.popUpOptionsIV = Utils.findRequiredViewAsType(source, R.id.iv_popup_options, "field 'popUpOptionsIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountNumbersAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call hits the throw above.
    this.target = null;

    target.metreOwner = null;
    target.metreNumber = null;
    target.popUpOptionsIV = null;
  }
}
