/*
 * Connects FeedbackFragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each view by id and casts it to the field's type; ButterKnife's
 * findRequiredViewAsType throws when a view is missing or has the wrong type. unbind later sets
 * every field to null and can succeed only once for each binding.
 */
package zw.co.afrosoft.instapay.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import zw.co.afrosoft.instapay.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are already
   * gone.
   */
  private FeedbackFragment target;

  @UiThread
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.iconBackToList, "field 'backButton'", ImageView.class);
    target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.MainTitle, "field 'mainTitleText'", TextView.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_email_address, "field 'emailEditText'", EditText.class);
    target.feedbackTypeSpinner = Utils.findRequiredViewAsType(source, R.id.feedback_type_spinner, "field 'feedbackTypeSpinner'", Spinner.class);
    target.feedbackMessageEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_feedback_message, "field 'feedbackMessageEditText'", EditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number, "field 'phoneNumberEditText'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelButton'", Button.class);
    target.sendFeedbackButton = Utils.findRequiredViewAsType(source, R.id.button_send_feedback, "field 'sendFeedbackButton'", Button.class);
    target.fabWhatsApp = Utils.findRequiredViewAsType(source, R.id.fabWhatsApp, "field 'fabWhatsApp'", FloatingActionButton.class);
    target.fabCall = Utils.findRequiredViewAsType(source, R.id.fabCall, "field 'fabCall'", FloatingActionButton.class);
    target.fabPlus = Utils.findRequiredViewAsType(source, R.id.fabPlus, "field 'fabPlus'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the destroyed views; the fields stay
    // null until the next bind.
    target.backButton = null;
    target.mainTitleText = null;
    target.emailEditText = null;
    target.feedbackTypeSpinner = null;
    target.feedbackMessageEditText = null;
    target.phoneNumberEditText = null;
    target.cancelButton = null;
    target.sendFeedbackButton = null;
    target.fabWhatsApp = null;
    target.fabCall = null;
    target.fabPlus = null;
  }
}
