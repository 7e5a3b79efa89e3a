/*
 * Shows messages as a long, centred toast with a custom layout. The toast layout is inflated on
 * the first call and reused afterwards; each call only changes the icon, chosen by message type,
 * and the text. The shorter overloads default the type to ERROR and the context to this activity.
 */
package zw.co.afrosoft.instapay;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class IpapoBaseActivity extends AppCompatActivity {

	private ProgressDialog mProgressDialog;
	/**
	 * Created lazily by the first showMessage call and shared by every later toast, so each call
	 * overwrites the previous icon and text.
	 */
	private View toastLayout;

	public enum IpapoToastType {
		IPAPO_TOAST_TYPE_NETWORK_ERROR, IPAPO_TOAST_TYPE_ERROR, IPAPO_TOAST_TYPE_NOT_ALLOWED, IPAPO_TOAST_TYPE_PROGRESS, IPAPO_TOAST_TYPE_SUCCESS
	}

	public void showMessage(String message) {
		// A call with only a message shows the error ("fail") icon.
		showMessage(message, IpapoToastType.IPAPO_TOAST_TYPE_ERROR,  this);
	}

	public void showMessage(String message, final IpapoToastType messageType) {
		showMessage(message, messageType, this);
	}


	public void showMessage(String message, final IpapoToastType messageType,
			Context activityContext) {

		if (toastLayout == null) {
			LayoutInflater inflater = getLayoutInflater();
			toastLayout = inflater.inflate(R.layout.toast_ipapo_custom,
					(ViewGroup) findViewById(R.id.toast_holder));
		}

		// NOT_ALLOWED uses the same fail icon as ERROR. PROGRESS has no case of its own and falls
		// to the default info icon. A null type throws NullPointerException at the switch.
		switch (messageType) {
		case IPAPO_TOAST_TYPE_NETWORK_ERROR:
			((ImageView) toastLayout.findViewById(R.id.image_toast_icon))
					.setImageResource(R.drawable.icon_toast_error);
			break;
		case IPAPO_TOAST_TYPE_ERROR:
			((ImageView) toastLayout.findViewById(R.id.image_toast_icon))
					.setImageResource(R.drawable.icon_toast_fail);
			break;
		case IPAPO_TOAST_TYPE_NOT_ALLOWED:
			((ImageView) toastLayout.findViewById(R.id.image_toast_icon))
					.setImageResource(R.drawable.icon_toast_fail);
			break;
		case IPAPO_TOAST_TYPE_SUCCESS:
			((ImageView) toastLayout.findViewById(R.id.image_toast_icon))
					.setImageResource(R.drawable.icon_toast_success);
			break;
		default:
			((ImageView) toastLayout.findViewById(R.id.image_toast_icon))
					.setImageResource(R.drawable.icon_toast_info);
			break;
		}

		((TextView) toastLayout.findViewById(R.id.label_toast_text))
				.setText(message);

		// A new Toast is made on every call but reuses the same view. The context argument is used
		// only to create it.
		Toast toast = new Toast(activityContext);
		toast.setView(toastLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();

	}
}
