/*
 * Shows the landing screen. onCreateView resets the shared navigation state: CurrentView goes to
 * 0, the top bar becomes visible, the search bar flag is turned off and the app label and
 * background are set. It also sets fonts and wires the start button to DisplayFragment, which
 * swaps in OptionsListing. FirstTimeLaunch is cleared at the end of that setup.
 */
package zw.co.afrosoft.instapay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HomeFragment extends Fragment
{
    TextView Title,Description;
    Button StartTransaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_new, container, false);
        // All setup runs in one try block. If any step throws, such as a missing view, the
        // remaining steps are skipped but the inflated view is still returned.
        try {

            GlobalDeclarations.CurrentView = 0;
            MainActivity.MainTopBar.setVisibility(View.VISIBLE);
            MainActivity.SearchBarVisibility = false;

            MainActivity.labelAppName.setText("Instapay");

            //Initialize Data
            GlobalDeclarations.ViewAccountDetails = true;

            // This view is looked up on the activity rather than on rootView, so the background
            // change applies to the host layout itself.
            LinearLayout layout = getActivity().findViewById(R.id.ContentFrame);

            layout.setBackgroundResource(R.drawable.bg_splash);

            Title = rootView.findViewById(R.id.Title);
            Description = rootView.findViewById(R.id.AppDescription);
            StartTransaction = rootView.findViewById(R.id.StartTransaction);

            StartTransaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DisplayFragment(0);
                }
            });

            // The font is loaded from the assets each time the view is created.
            Typeface regular_font = Typeface.createFromAsset(getActivity().getAssets(),
                    "fonts/NeoTech.otf");

            Title.setTypeface(regular_font);
            Description.setTypeface(regular_font);
            StartTransaction.setTypeface(regular_font);

            // FirstTimeLaunch is cleared only when every step above has succeeded.
            GlobalDeclarations.FirstTimeLaunch = false;
        }catch (Exception error)
        {
            error.printStackTrace();
        }

        return rootView;

    }

    /**
     * IntendedView is stored in GlobalDeclarations and not in the bundle. The bundle's position is
     * always 0, whatever value is passed.
     */
    private void DisplayFragment(Integer IntendedView)
    {
        Fragment fragment;

        try
        {

            Bundle args = new Bundle();

            GlobalDeclarations.IntendedView = IntendedView;

            fragment = new OptionsListing();
            //Arguments:
            args.putInt("position", 0);
            fragment.setArguments(args);

            FragmentManager frag = getFragmentManager();
            FragmentTransaction fr = frag.beginTransaction();
            // The four animations are, in order: enter, exit, pop-enter and pop-exit.
            fr.setCustomAnimations(R.animator.fragment_slide_left_enter,
                    R.animator.fragment_slide_left_exit,
                    R.animator.fragment_slide_right_enter,
                    R.animator.fragment_slide_right_exit);
            fr.replace(zw.co.afrosoft.instapay.R.id.content_frame, fragment);
            fr.commit();

        }catch (Exception error){error.printStackTrace();}
    }
}
