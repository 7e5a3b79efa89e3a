/*
 * Binds the nine views of a transaction-summary row to its holder and releases them again. The
 * constructor looks up, by id in the row, the text views for date, status, description, amount and
 * payment method, plus the two dot labels, the price-pill layout and the transaction icon. Each
 * view is checked against its declared class before it is stored. unbind() nulls every one of
 * these fields and this binding's target, so a holder can be unbound only once. Any later call
 * throws.
 */
package zw.co.afrosoft.instapay.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class TransactionListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private TransactionListAdapter.ItemHolder target;

  @UiThread
  public TransactionListAdapter$ItemHolder_ViewBinding(TransactionListAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view's class differs; the quoted
    // field name is used in that error message.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.TextDate, "field 'txtDate'", TextView.class);
    target.txtSatus = Utils.findRequiredViewAsType(source, R.id.TextStatus, "field 'txtSatus'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.TextDescription, "field 'txtDescription'", TextView.class);
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.TextAmount, "field 'txtAmount'", TextView.class);
    target.pricePill = Utils.findRequiredViewAsType(source, R.id.holder_price_pill, "field 'pricePill'", RelativeLayout.class);
    target.txtPaymentMethod = Utils.findRequiredViewAsType(source, R.id.TextTransactionMethod, "field 'txtPaymentMethod'", TextView.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.label_dot, "field 'dot1'", TextView.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.label_another_dot, "field 'dot2'", TextView.class);
    target.transIcon = Utils.findRequiredViewAsType(source, R.id.TransactionIcon, "field 'transIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionListAdapter.ItemHolder target = this.target;
    // A null target shows that unbind already ran, and a second call is refused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtSatus = null;
    target.txtDescription = null;
    target.txtAmount = null;
    target.pricePill = null;
    target.txtPaymentMethod = null;
    target.dot1 = null;
    target.dot2 = null;
    target.transIcon = null;
  }
}
