package com.miterel.fortrts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.mylib.util.DBUtil;

import stubserver.StubServer;

/** Shared test base: the stand-in server runs once per JVM and is reset to its seed before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;

    protected static synchronized StubServer server() {
        if (server == null) {
            try (java.io.InputStream in = new java.io.FileInputStream("src/main/assets/config.properties")) {
                java.util.Properties config = new java.util.Properties();
                config.load(in);
                server = StubServer.start(java.net.URI.create(config.getProperty("SERVICE_URL")).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Before
    public void resetServer() {
        server().reset();
        // the process-wide state the app keeps in statics outlives one test's application
        BaseApplicationOne.loginReceive = null;
        BaseApplicationOne.USER_LOGINING = false;
        BaseApplication.driverLoginReceive = null;
        BaseApplication.carBean = null;
        DBUtil.regionsSaved = false;
        // FileProvider caches its roots per authority, and each test has its own storage folders
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets this test's calls in flight finish, so that no late reply reaches the next test. */
    @After
    public void finishCalls() throws InterruptedException {
        okhttp3.Dispatcher dispatcher = com.forlink.common.okhttp.CommonOkHttpClient.getIntence().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    /** Stops the stand-in server; the next test (or server()) starts it again. */
    protected static synchronized void stopServer() {
        server().stop();
        server = null;
    }

    /** Runs the main looper (and its clock) until the condition holds; network replies arrive on real threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending work run for a while, e.g. animations and replies nobody waits for. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), cls.getName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Every visible text on the screen, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    /** The first view of that class in the tree. */
    protected static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
