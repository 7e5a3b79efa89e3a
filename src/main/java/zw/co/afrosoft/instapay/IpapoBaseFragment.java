/*
 * A base fragment that forwards showMessage to the host activity, gives a default back action that
 * opens OptionsListing, and maps draw-day names to Calendar constants. Messages are shown only
 * when the host is an IpapoBaseActivity; otherwise the cast fails and the exception is caught.
 */
package zw.co.afrosoft.instapay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.Calendar;

public class IpapoBaseFragment extends Fragment {

    public void showMessage(String message){
        // The cast throws ClassCastException for any other host activity type, and getActivity is
        // null when the fragment is detached. Both errors are printed and no toast appears.
        try{
            ((IpapoBaseActivity) getActivity()).showMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showMessage(String message, final IpapoBaseActivity.IpapoToastType messageType){
        // Unlike the one-argument overload, failures here are swallowed without printing.
        try{
            ((IpapoBaseActivity) getActivity()).showMessage(message, messageType);
        }catch (Exception e){
        }

    }

    /**
     * Subclasses may override this to go elsewhere; AboutUsFagment, for example, goes to
     * HomeFragment.
     */
    public void onBackPressed() {
        try{
            GlobalDeclarations.CurrentView = 0;
            goToMainMenu();

        }catch (Exception error)
        {
            error.printStackTrace();
        }
    }


    /**
     * Matches case-insensitively; any other day gives 0. A null day throws.
     */
    public int dayOfDrawAsInt(String day) {

        // For example, "saturday" gives Calendar.SATURDAY, which is 7, and "Wednesday" gives 4.
        // The fallback 0 matches no Calendar day constant, since those run from 1 to 7.
        if(day.equalsIgnoreCase("Wednesday")) {
            return Calendar.WEDNESDAY;
        }

        if(day.equalsIgnoreCase("Saturday")) {

            return Calendar.SATURDAY;
        }

        return 0;
    }

    /**
     * Uses the same slide animations and position 0 as HomeFragment.DisplayFragment, but leaves
     * GlobalDeclarations.IntendedView unchanged.
     */
    public void goToMainMenu(){

        Fragment fragment = null;
        Bundle args = new Bundle();

        fragment = new OptionsListing();
        //Set Default Selection:
        args.putInt("position", 0);
        fragment.setArguments(args);

        FragmentManager frag = getFragmentManager();
        FragmentTransaction fr = frag.beginTransaction();
        fr.setCustomAnimations(R.animator.fragment_slide_left_enter,
                R.animator.fragment_slide_left_exit,
                R.animator.fragment_slide_right_enter,
                R.animator.fragment_slide_right_exit);
        fr.replace(zw.co.afrosoft.instapay.R.id.content_frame, fragment);
        fr.commit();

    }

}
