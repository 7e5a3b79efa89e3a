package zw.co.afrosoft.instapay;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.impl.WorkManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.function.BooleanSupplier;

import instapayserver.InstapayServer;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.transactions.TransactionManager;
import zw.co.afrosoft.instapay.utilities.SharedPreferencesUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs on this machine and APIClientManager's base
 * URL setting points at it; the app's own singletons are let go after each test, as a new
 * process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static InstapayServer server;
    private static int port;

    protected static synchronized InstapayServer server() {
        if (server == null) {
            server = InstapayServer.start(port);
            port = server.port();
            System.setProperty("instapay.base_url", server.baseUrl());
        }
        return server;
    }

    /** Takes the server down; the next server() brings a fresh one up on the same port. */
    protected static synchronized void stopServer() {
        server();
        server.stop();
        server = null;
    }

    /**
     * Creates the manifest's content providers (WorkManager's and Firebase's start-up), as Android
     * does when the app's process starts; Robolectric leaves that to the test.
     */
    @Before
    public void startApp() throws Exception {
        server();
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    /** Lets go of the process-wide singletons of the app and WorkManager, as the end of a process would. */
    @After
    public void releaseApp() throws Exception {
        InstapayDatabase.destroyInstance();
        release(SharedPreferencesUtils.class, "sInstance");
        release(TransactionManager.class, "manager");
        release(WorkManagerImpl.class, "sDefaultInstance");
        WorkManagerImpl.setDelegate(null);
    }

    private static void release(Class<?> owner, String singleton) throws Exception {
        Field field = owner.getDeclaredField(singleton);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Taps drawer entry {@code position} of a launched MainActivity and returns the screen it shows. */
    protected static Fragment openDrawerEntry(MainActivity activity, int position) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, position, position);
        activity.getSupportFragmentManager().executePendingTransactions();
        settle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Runs the main looper for that many real milliseconds, so network answers arriving meanwhile are delivered. */
    protected static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Lets the main looper run a second on, so screen animations end and views are laid out. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The text of the latest of the app's custom toasts. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.label_toast_text)).getText().toString();
    }

    /** Runs the main looper, where Retrofit delivers its answers, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
