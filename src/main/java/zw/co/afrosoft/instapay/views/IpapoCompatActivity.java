/*
 * Shows custom toasts from an activity, with a centered layout and long duration. Each showMessage
 * overload fills in missing arguments and passes them to the four-argument version. A missing type
 * defaults to error and a missing context to this activity. That version inflates the toast layout
 * once and keeps it in toastLayout. Each call then sets the icon for the type and the message text
 * on that shared view, and shows a new Toast with it.
 */
package zw.co.afrosoft.instapay.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zw.co.afrosoft.instapay.R;

public class IpapoCompatActivity extends AppCompatActivity {
    private View toastLayout;
    private ProgressDialog mProgressDialog;

    public void showMessage(String message) {
        showMessage(message, IpapoToastType.IPAPO_TOAST_TYPE_ERROR, this);
    }

    public void showMessage(String message, Context context) {
        showMessage(message, IpapoToastType.IPAPO_TOAST_TYPE_ERROR, context);
    }

    public void showMessage(String message, IpapoToastType toastType) {
        showMessage(message, toastType, this);
    }

    public void showMessage(String message, IpapoToastType toastType, Context context) {
        // The view is inflated only on the first call and cached, so later toasts reuse the same
        // view and overwrite its icon and text.
        if (toastLayout == null)
            toastLayout = getLayoutInflater().inflate(R.layout.toast_ipapo_custom, (ViewGroup) findViewById(R.id.toast_holder));
        // A null toastType throws NullPointerException here, because a switch on an enum
        // dereferences it.
        switch (toastType) {
            // Network errors get the error icon, while ERROR and NOT_ALLOWED share the fail icon.
            case IPAPO_TOAST_TYPE_NETWORK_ERROR:
                ((ImageView) toastLayout.findViewById(R.id.image_toast_icon)).setImageResource(R.drawable.icon_toast_error);
                break;
            case IPAPO_TOAST_TYPE_ERROR:
                ((ImageView) toastLayout.findViewById(R.id.image_toast_icon)).setImageResource(R.drawable.icon_toast_fail);
                break;
            case IPAPO_TOAST_TYPE_NOT_ALLOWED:
                ((ImageView) toastLayout.findViewById(R.id.image_toast_icon)).setImageResource(R.drawable.icon_toast_fail);
                break;
            case IPAPO_TOAST_TYPE_SUCCESS:
                ((ImageView) toastLayout.findViewById(R.id.image_toast_icon)).setImageResource(R.drawable.icon_toast_success);
                break;
            // PROGRESS has no icon of its own and falls through to the default info icon, which
            // also covers any unlisted type.
            case IPAPO_TOAST_TYPE_PROGRESS:
            default:
                ((ImageView) toastLayout.findViewById(R.id.image_toast_icon)).setImageResource(R.drawable.icon_toast_info);
                break;

        }

        ((TextView) toastLayout.findViewById(R.id.label_toast_text)).setText(message);
        // A fresh Toast is built on each call, but every one of them displays the one cached
        // layout.
        Toast toast = new Toast(context);
        toast.setView(toastLayout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public enum IpapoToastType {
        IPAPO_TOAST_TYPE_NETWORK_ERROR, IPAPO_TOAST_TYPE_ERROR, IPAPO_TOAST_TYPE_NOT_ALLOWED, IPAPO_TOAST_TYPE_PROGRESS, IPAPO_TOAST_TYPE_SUCCESS,
    }
}
