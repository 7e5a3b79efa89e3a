/*
 * Attaches PickProviderStep's six widget fields to views looked up by id under a root view, and
 * detaches them again. Each lookup throws, naming the field, if the id is missing or the view has
 * another type. unbind clears the stored target first, so a second call throws, and then nulls
 * every field so the fragment holds no views.
 */
package zw.co.afrosoft.instapay.fragments.bill_payment_steps;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class PickProviderStep_ViewBinding implements Unbinder {
  private PickProviderStep target;

  @UiThread
  public PickProviderStep_ViewBinding(PickProviderStep target, View source) {
    // Remembered so unbind knows which fragment to clear and whether it has already done so.
    this.target = target;

    target.providersDescription = Utils.findRequiredViewAsType(source, R.id.textViewProvidersDescription, "field 'providersDescription'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_providers, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.empty_state_layout, "field 'emptyState'", ScrollView.class);
    target.emptyStateTitle = Utils.findRequiredViewAsType(source, R.id.empty_state_title, "field 'emptyStateTitle'", TextView.class);
    target.emptyStateDescription = Utils.findRequiredViewAsType(source, R.id.empty_state_description, "field 'emptyStateDescription'", TextView.class);
    target.btnRefreshProviders = Utils.findRequiredViewAsType(source, R.id.providers_button_refresh, "field 'btnRefreshProviders'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickProviderStep target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.providersDescription = null;
    target.mRecyclerView = null;
    target.emptyState = null;
    target.emptyStateTitle = null;
    target.emptyStateDescription = null;
    target.btnRefreshProviders = null;
  }
}
