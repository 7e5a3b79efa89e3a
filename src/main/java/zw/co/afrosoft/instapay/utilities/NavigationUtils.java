/*
 * Replaces whatever screen the activity's content_frame holds with the given fragment, sliding it
 * in.
 */
package zw.co.afrosoft.instapay.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import zw.co.afrosoft.instapay.R;

/**
 * Shows a screen in the activity's content frame, as the screens' own home navigation does.
 */
public class NavigationUtils {

    public static void navigateToFragment(Fragment fragment, FragmentActivity activity) {
        FragmentTransaction fr = activity.getSupportFragmentManager().beginTransaction();
        fr.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        fr.replace(R.id.content_frame, fragment);
        // The transaction is not added to the back stack, so the fragment manager keeps nothing to
        // pop; commit schedules the change, which is why callers that need it at once run
        // executePendingTransactions.
        fr.commit();
    }
}
