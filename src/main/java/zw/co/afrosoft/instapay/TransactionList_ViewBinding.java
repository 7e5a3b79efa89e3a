/*
 * Connects TransactionList's bound view fields to the views in its inflated layout and clears them
 * again on unbind. The constructor looks up each id in the source view and casts the view to the
 * field's type, failing with the quoted field name in the message if a view is missing or of
 * another type. unbind can run only once: it nulls the stored target first, so a second call
 * throws IllegalStateException.
 */
package zw.co.afrosoft.instapay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransactionList_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private TransactionList target;

  @UiThread
  public TransactionList_ViewBinding(TransactionList target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SwipeLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mButtonRefresh = Utils.findRequiredViewAsType(source, R.id.ButtonRefresh, "field 'mButtonRefresh'", Button.class);
    target.iconBackToList = Utils.findRequiredViewAsType(source, R.id.iconBackToList, "field 'iconBackToList'", ImageView.class);
    target.mSpinnerTransactionType = Utils.findRequiredViewAsType(source, R.id.SpinnerTranTypes, "field 'mSpinnerTransactionType'", Spinner.class);
    target.MainTitle = Utils.findRequiredViewAsType(source, R.id.MainTitle, "field 'MainTitle'", TextView.class);
    target.transactionList = Utils.findRequiredViewAsType(source, R.id.rectransaction, "field 'transactionList'", RecyclerView.class);
    target.fabWhatsAppTransaction = Utils.findRequiredViewAsType(source, R.id.fabWhatsAppTransaction, "field 'fabWhatsAppTransaction'", FloatingActionButton.class);
    target.fabCallTransaction = Utils.findRequiredViewAsType(source, R.id.fabCallTransaction, "field 'fabCallTransaction'", FloatingActionButton.class);
    target.fabPlusTransaction = Utils.findRequiredViewAsType(source, R.id.fabPlusTransaction, "field 'fabPlusTransaction'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the fragment keeps no view references after
    // unbind.
    target.mRefreshLayout = null;
    target.mButtonRefresh = null;
    target.iconBackToList = null;
    target.mSpinnerTransactionType = null;
    target.MainTitle = null;
    target.transactionList = null;
    target.fabWhatsAppTransaction = null;
    target.fabCallTransaction = null;
    target.fabPlusTransaction = null;
  }
}
