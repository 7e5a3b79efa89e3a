/*
 * Shows the terms and conditions by reading a bundled HTML asset and rendering it with
 * Html.fromHtml in a label that uses the app's font. Like the other listing screens, it sets the
 * shared globals, hides the main top bar and returns to HomeFragment from the back icon. Any
 * exception during setup is printed, and the partly filled view is still returned.
 */
package zw.co.afrosoft.instapay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.InputStream;

import zw.co.afrosoft.instapay.utilities.NavigationUtils;

public class TermsAndConditions extends IpapoBaseFragment {

    private SimpleAdapter adapter;
    private ImageView imgOptionIcon;
    private ImageView iconBackToList;
    private TextView termsLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
        try {
            GlobalDeclarations.ViewAccountDetails = true;
            GlobalDeclarations.CurrentView = 1;
            Typeface neoTech = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NeoTech.otf");
            MainActivity.MainTopBar.setVisibility(View.GONE);

            imgOptionIcon = view.findViewById(R.id.imgOptionIcon);
            iconBackToList = view.findViewById(R.id.iconBackToList);
            TextView tv = view.findViewById(R.id.MainTitle);
            tv.setTypeface(neoTech);

            iconBackToList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            termsLabel = view.findViewById(R.id.label_terms);

            // The HTML markup is converted to styled text here. If the asset could not be read,
            // the label shows the fallback "-".
            termsLabel.setText(Html.fromHtml(loadTermsFile()));
            termsLabel.setTypeface(neoTech);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    /**
     * Reads the whole asset in one buffer sized by available() and decodes it with the platform
     * default charset. Any exception is printed, and the default "-" is returned instead.
     */
    public String loadTermsFile() {
        String terms = "-";
        try {
            InputStream termsStream = getActivity().getAssets().open("instapay_terms.html");
            int size = termsStream.available();//Get number of avaliable bytes
            byte[] buffer = new byte[size];//create a byte array
            termsStream.read(buffer);//Read in the text into the buffer
            termsStream.close();//close the input stream
            terms = new String(buffer);//Put everything in the buffer into teh string
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return terms;
    }


    /**
     * Overrides the base fragment's back handling with the same steps as the listing screen: it
     * resets CurrentView to 0 and opens HomeFragment at position 0.
     */
    @Override
    public void onBackPressed() {
        try {
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GotToHomePage() {
        HomeFragment mFragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt("position", 0);
        mFragment.setArguments(args);
        NavigationUtils.navigateToFragment(mFragment, getActivity());
    }

}
