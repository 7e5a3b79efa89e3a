/*
 * Shows the About Us screen: onCreateView inflates the layout, binds its views, sets fonts,
 * underlines three social links and gives each a click listener that opens its page. While this
 * screen is shown it sets GlobalDeclarations.CurrentView to 1 and hides MainActivity.MainTopBar.
 * The back icon and onBackPressed both reset CurrentView to 0 and replace the screen with
 * HomeFragment, which shows the top bar again. The override sends the user to HomeFragment,
 * whereas the base class sends them to OptionsListing.
 */
package zw.co.afrosoft.instapay;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zw.co.afrosoft.instapay.utilities.TypographyUtils;

public class AboutUsFagment extends IpapoBaseFragment {
    /**
     * Each of the three URL constants becomes the data URI of an ACTION_VIEW intent in the click
     * listener of the matching link.
     */
    private static final String FACEBOOK_URL = "https://www.facebook.com/examplecompany";
    private static final String TWITTER_URL = "https://twitter.com/examplecompany" ;
    private static final String LINKEDIN_URL = "https://www.linkedin.com/in/example-company/";

    /**
     * The bound fields stay null until ButterKnife.bind runs in onCreateView, so no method may
     * touch them before the view is created.
     */
    @BindView(R.id.iconBackToList)
    ImageView backButton;
    @BindView(R.id.MainTitle)
    TextView mainTitleText;
    @BindView(R.id.about_us_desc)
    TextView tvAboutUs;
    @BindView(R.id.contact_us)
    TextView tvContactUs;
    @BindView(R.id.tv_wa)
    TextView tvWhatsapp;
    @BindView(R.id.tv_wa_num)
    TextView tvWhatsappNumber;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_tel_no)
    TextView tvTelNumber;
    @BindView(R.id.social_text)
    TextView tvSocialText;
    @BindView(R.id.facebook_tv)
    TextView facebook;
    @BindView(R.id.twitter_tv)
    TextView twitter;
    @BindView(R.id.linkedin_tv)
    TextView linkedInText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding has to happen before any bound field is used below, or each of those calls would
        // throw NullPointerException.
        ButterKnife.bind(this, view);

        GlobalDeclarations.ViewAccountDetails = true;
        GlobalDeclarations.CurrentView = 1;
        // The top bar stays hidden only while this screen is shown; HomeFragment.onCreateView
        // makes it visible again when GotToHomePage opens it.
        MainActivity.MainTopBar.setVisibility(View.GONE);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon goes through the overridden onBackPressed below, so it gives the
                // same result as the back hook.
                onBackPressed();
            }
        });

        // The light face is used for the title and the phone numbers, and the bold face for the
        // headings and the links.
        Typeface tfLight = TypographyUtils.get(getActivity(), "NeoTech");
        Typeface tfBold = TypographyUtils.get(getActivity(), "NeoTech-Bold");

        mainTitleText.setTypeface(tfLight);
        //Typeface:
        tvAboutUs.setTypeface(tfBold);
        tvContactUs.setTypeface(tfBold);
        tvWhatsapp.setTypeface(tfBold);
        tvWhatsappNumber.setTypeface(tfLight);
        tvTel.setTypeface(tfBold);
        tvTelNumber.setTypeface(tfLight);
        tvSocialText.setTypeface(tfBold);
        facebook.setTypeface(tfBold);
        twitter.setTypeface(tfBold);
        linkedInText.setTypeface(tfBold);

        //UserInterface:
        facebook.setPaintFlags(facebook.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        twitter.setPaintFlags(twitter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        linkedInText.setPaintFlags(linkedInText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        facebook.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // This implicit ACTION_VIEW intent names no target,
                                                            // so the system picks an app that handles the web
                                                            // URI.
                                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                                            i.setData(Uri.parse(FACEBOOK_URL));
                                                            startActivity(i);
                                                        }
                                                    });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(TWITTER_URL));
                startActivity(i);
            }
        });

        linkedInText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(LINKEDIN_URL));
                                    startActivity(i);
                                }
                            });
        return view;
    }

    /**
     * Any exception from the transaction is printed and swallowed, so if navigation fails the user
     * stays on this screen.
     */
    @Override
    public void onBackPressed() {
        try{
            GlobalDeclarations.CurrentView = 0;
            GotToHomePage();
        }catch (Exception error)
        {
            error.printStackTrace();
        }
    }

    /**
     * Puts a new HomeFragment with position 0 into content_frame. It sets no custom animations,
     * unlike goToMainMenu in the base class. If the fragment is detached, getFragmentManager
     * returns null and the resulting exception reaches the catch in onBackPressed.
     */
    private void GotToHomePage()
    {
        Fragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position",0);
        fragment.setArguments(bundle);
        FragmentManager frag = getFragmentManager();
        FragmentTransaction fr = frag.beginTransaction();

        fr.replace(zw.co.afrosoft.instapay.R.id.content_frame, fragment);
        // commit only schedules the replace; it runs later on the main thread.
        fr.commit();

    }
}
