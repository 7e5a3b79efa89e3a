/*
 * Connects AdditionalDetailsFragment's @BindView fields to views in an inflated layout and clears
 * them again. The constructor looks up each view by id and type, and unbind sets the same fields
 * to null so the fragment no longer holds the views.
 */
package zw.co.afrosoft.instapay.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class AdditionalDetailsFragment_ViewBinding implements Unbinder {
  private AdditionalDetailsFragment target;

  @UiThread
  public AdditionalDetailsFragment_ViewBinding(AdditionalDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name appears in that error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iconBackToList, "field 'backButton'", ImageView.class);
    target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.MainTitle, "field 'mainTitleText'", TextView.class);
    target.metreDetailsRecyclerview = Utils.findRequiredViewAsType(source, R.id.metre_details_recyclerview, "field 'metreDetailsRecyclerview'", RecyclerView.class);
    target.btnAddDetails = Utils.findRequiredViewAsType(source, R.id.ButtonAddDetail, "field 'btnAddDetails'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdditionalDetailsFragment target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.mainTitleText = null;
    target.metreDetailsRecyclerview = null;
    target.btnAddDetails = null;
  }
}
