/*
 * Connects UserPreferences' bound view fields to the views in its inflated layout and clears them
 * on unbind. Each field is looked up by id in source and cast to its declared type, failing with
 * the quoted field name if the view is absent or of another type. unbind nulls the stored target
 * before clearing the fields, so calling it twice throws IllegalStateException.
 */
package zw.co.afrosoft.instapay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UserPreferences_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private UserPreferences target;

  @UiThread
  public UserPreferences_ViewBinding(UserPreferences target, View source) {
    this.target = target;

    target.iconBackToList = Utils.findRequiredViewAsType(source, R.id.iconBackToList, "field 'iconBackToList'", ImageView.class);
    target.instructionsLabel = Utils.findRequiredViewAsType(source, R.id.label_instructions, "field 'instructionsLabel'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'saveButton'", Button.class);
    target.meterField = Utils.findRequiredViewAsType(source, R.id.field_meter_number, "field 'meterField'", EditText.class);
    target.phoneField = Utils.findRequiredViewAsType(source, R.id.field_phone_number, "field 'phoneField'", EditText.class);
    target.emailField = Utils.findRequiredViewAsType(source, R.id.field_email, "field 'emailField'", EditText.class);
    target.teloneField = Utils.findRequiredViewAsType(source, R.id.field_telone_number, "field 'teloneField'", EditText.class);
    target.zolField = Utils.findRequiredViewAsType(source, R.id.field_zol, "field 'zolField'", EditText.class);
    target.cohField = Utils.findRequiredViewAsType(source, R.id.field_coh, "field 'cohField'", EditText.class);
    target.MainTitle = Utils.findRequiredViewAsType(source, R.id.MainTitle, "field 'MainTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPreferences target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound view field of the fragment is null; using one afterwards, for example
    // through savePreferences, would throw NullPointerException.
    target.iconBackToList = null;
    target.instructionsLabel = null;
    target.saveButton = null;
    target.meterField = null;
    target.phoneField = null;
    target.emailField = null;
    target.teloneField = null;
    target.zolField = null;
    target.cohField = null;
    target.MainTitle = null;
  }
}
