/*
 * Builds MainActivity and waits until a dialog has appeared or five seconds have passed. It then
 * prints each visible, non-empty TextView text in the activity's window and, if a dialog is still
 * showing, in that dialog's window. print walks each view tree depth-first from the decor view.
 */
package zw.co.afrosoft.instapay;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: launches MainActivity against the stand-in server and prints the
 * texts of the screen it shows. Not part of the test run.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 5000;
        // The deadline makes the condition true after five seconds, so a launch that shows no
        // dialog still goes on to print the screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end);
        System.out.println("== screen ==");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== pop-up ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, so texts inside a GONE or INVISIBLE
        // group are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
