/*
 * Application subclass whose onCreate only defers to the platform; TAG holds the class's fully
 * qualified name.
 */
package zw.co.afrosoft.instapay.utilities;

import android.app.Application;

public class IpapoHelper extends Application {

    public static final String TAG = IpapoHelper.class.getName();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
