/*
 * Connects the view fields of AboutUsFagment to the views of an inflated layout and clears them
 * again. The constructor finds each view by id in source, checks its type and assigns it to the
 * matching field. unbind sets every one of those fields to null and drops the target, so a second
 * call throws.
 */
package zw.co.afrosoft.instapay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AboutUsFagment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. unbind sets it to null and later checks for null to catch a
   * repeated call.
   */
  private AboutUsFagment target;

  @UiThread
  public AboutUsFagment_ViewBinding(AboutUsFagment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class. The quoted string names the field in that error message.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.iconBackToList, "field 'backButton'", ImageView.class);
    target.mainTitleText = Utils.findRequiredViewAsType(source, R.id.MainTitle, "field 'mainTitleText'", TextView.class);
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.about_us_desc, "field 'tvAboutUs'", TextView.class);
    target.tvContactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'tvContactUs'", TextView.class);
    target.tvWhatsapp = Utils.findRequiredViewAsType(source, R.id.tv_wa, "field 'tvWhatsapp'", TextView.class);
    target.tvWhatsappNumber = Utils.findRequiredViewAsType(source, R.id.tv_wa_num, "field 'tvWhatsappNumber'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_tel_no, "field 'tvTelNumber'", TextView.class);
    target.tvSocialText = Utils.findRequiredViewAsType(source, R.id.social_text, "field 'tvSocialText'", TextView.class);
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_tv, "field 'facebook'", TextView.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_tv, "field 'twitter'", TextView.class);
    target.linkedInText = Utils.findRequiredViewAsType(source, R.id.linkedin_tv, "field 'linkedInText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFagment target = this.target;
    // A second unbind fails loudly here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding clears its own reference before nulling the fields, so the fragment is no longer
    // reachable from this object.
    this.target = null;

    target.backButton = null;
    target.mainTitleText = null;
    target.tvAboutUs = null;
    target.tvContactUs = null;
    target.tvWhatsapp = null;
    target.tvWhatsappNumber = null;
    target.tvTel = null;
    target.tvTelNumber = null;
    target.tvSocialText = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedInText = null;
  }
}
