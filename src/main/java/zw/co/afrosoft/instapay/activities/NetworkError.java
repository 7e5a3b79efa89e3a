/*
 * Shows a static network error screen by inflating network_error_layout, with no other behaviour.
 */
package zw.co.afrosoft.instapay.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import zw.co.afrosoft.instapay.R;

public class NetworkError extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_error_layout);
    }
}
