/*
 * Caches Typeface objects loaded from assets/fonts/<name>.otf, keyed by name, so each font file is
 * loaded once per process. get fills the cache under a lock, and getName does a reverse lookup
 * over the same map.
 */
package zw.co.afrosoft.instapay.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class TypographyUtils {

    private static final Map<String, Typeface> sTypefaceCache = new HashMap<String, Typeface>();

    private TypographyUtils() {

    }

    public static Typeface get(Context context, String name) {
        synchronized (sTypefaceCache) {
            if (!sTypefaceCache.containsKey(name)) {
                // Uses the application context's assets, so the cached Typeface holds no reference
                // to the caller's context.
                Typeface t = Typeface.createFromAsset(
                        context.getApplicationContext().getAssets(),
                        "fonts/" + name + ".otf"
                );
                sTypefaceCache.put(name, t);
            }
            return sTypefaceCache.get(name);
        }
    }

    public static String getName(@NonNull Typeface typeface) {
        // Compares by reference, so only Typeface instances handed out by get are found; any other
        // instance gives null.
        for (Map.Entry<String, Typeface> entry : sTypefaceCache.entrySet()) {
            if (entry.getValue() == typeface) {
               return entry.getKey();
            }
        }

        return null;
    }
}
