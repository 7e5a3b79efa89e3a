/*
 * Shows either a transaction result or a notice, chosen by a boolean extra. In transaction mode it
 * fills the status and description, shows the receipt token split into four-character groups and
 * the failure reason when they are non-empty, and wires the feedback button to MainActivity with
 * DEST set to FEEDBACK. In both modes, OK opens MainActivity and finishes this activity.
 */
package zw.co.afrosoft.instapay.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import zw.co.afrosoft.instapay.IpapoBaseActivity;
import zw.co.afrosoft.instapay.MainActivity;
import zw.co.afrosoft.instapay.R;

public class TransactionDetailActivity extends IpapoBaseActivity {
    @BindView(R.id.txtStatus) TextView txtStatus;
    @BindView(R.id.txtDescription) TextView txtDescription;
    @BindView(R.id.txtReason) TextView txtReason;
    @BindView(R.id.txtReceipt) TextView txtReceipt;
    @BindView(R.id.btnFeedback) Button btnFeedback;
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.btnOk) Button btnOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        ButterKnife.bind(this);

        // The font is applied only in transaction mode.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/NeoTech.otf");

        // The intent must carry extras, because both branches read from this bundle.
        Bundle extras = getIntent().getExtras();

        // A missing flag counts as false and selects transaction mode. In notice mode the feedback
        // button is hidden and gets no click listener; OK works in both modes.
        if (getIntent().getExtras().getBoolean(getString(R.string.msg),false)) {
            btnFeedback.setVisibility(View.GONE);
            txtStatus.setVisibility(View.GONE);
            txtDescription.setText(extras.getString(getString(R.string.notif_description)));
            txtTitle.setText("NOTICE");
        } else {

            txtStatus.setText(extras.getString(getString(R.string.trans_status)));
            txtStatus.setTypeface(font);
            txtDescription.setText(extras.getString(getString(R.string.transaction_description)));
            txtDescription.setTypeface(font);
            txtReason.setTypeface(font);
            txtReceipt.setTypeface(font);

            // Defaulting to an empty string makes a missing extra count as absent and keeps the
            // equals checks below from failing on null.
            String receipt = extras.getString(getString(R.string.trans_receipt), "");
            String reason = extras.getString(getString(R.string.reason4fail), "");


            if (!receipt.equals("")){
                // Show the receipt token in groups of four characters
                int j = 4;
                int i=0;
                StringBuilder sb = new StringBuilder();

                sb.append("TOKEN :  ");
                while(i<receipt.length()) {
                    try {
                        // For example, "ABCDEFGHIJ" gives "ABCD " and then "EFGH ". At i=8, j=12
                        // exceeds the length, append throws, and the catch adds "IJ ", giving
                        // "TOKEN :  ABCD EFGH IJ ".
                        sb.append(receipt, i,j ).append(" ");
                    }catch(IndexOutOfBoundsException e){
                        // Handles the last group when it is shorter than four characters.
                        sb.append(receipt, i,receipt.length()).append(" ");
                    }
                    // The next group starts where this one ended.
                    i=j;
                    j+=4;
                }
                txtReceipt.setText(sb.toString());
                txtReceipt.setVisibility(View.VISIBLE);
            }
            // When the reason is empty, txtReason keeps the visibility set in the layout.
            if ( !reason.equals("")) {
                StringBuilder sb = new StringBuilder();
                sb.append("DESCRIPTION  : \n").append(reason);
                txtReason.setText(sb.toString());

                txtReason.setVisibility(View.VISIBLE);
            }

            btnFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent openFeedback = new Intent(TransactionDetailActivity.this, MainActivity.class);
                    openFeedback.putExtra("DEST", "FEEDBACK");
                    startActivity(openFeedback);
                    // This activity finishes after opening feedback, so back does not return here.
                    finish();
                }
            });

        }

        // Set outside the if, so OK works in both modes.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intMain = new Intent(TransactionDetailActivity.this, MainActivity.class);
                startActivity(intMain);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed(){
        // Back closes this activity without opening MainActivity, unlike OK.
        super.onBackPressed();
        finish();
    }

}
