package sydazo.welmeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.androidnetworking.internal.InternalNetworking;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import backend.Backend;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.alarmManager.PrefsHelper;

/** Starts the app's launcher activity as Android would and follows the screens that pass straight on. */
public final class Launcher {
    private Launcher() {
    }

    /** Starts the backend stand-in with its seed. */
    public static Backend backend() throws Exception {
        return Backend.start(ApplicationProvider.getApplicationContext());
    }

    /**
     * Starts the backend stand-in and the app, signed in as the seed's parent with this email (as
     * ActivityLogin's sign-in leaves the session), and waits for the first screen's answers.
     */
    public static Activity startSignedIn(String email) throws Exception {
        JSONObject parent = backend().find("parents", "parent_email", email);
        Context context = ApplicationProvider.getApplicationContext();
        DataManager session = new DataManager(context);
        session.setLanguageChosen(true);
        session.setTutorialCompleted(true);
        session.setPrivacyPolicyAccepted(true);
        PrefsHelper.putBoolean(context, "login_status", true);
        session.setLoggedIn(true);
        session.setNewUser(false);
        session.setSessionActive(true);
        session.setParentId(parent.getString("parent_id"));
        session.setParentName(parent.getString("parent_name"));
        session.setServiceId(parent.getString("service_id"));
        session.setParentEmail(email);
        Activity screen = startApp();
        settle();
        return screen;
    }

    /** Runs the main looper until no request is in flight and no answer waits to be handled. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
            boolean busy = InternalNetworking.getClient() != null
                    && InternalNetworking.getClient().dispatcher().runningCallsCount() > 0;
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Activity startApp() throws ClassNotFoundException {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = start(intent);
        // a screen that finishes at once and opens another only routes: go on to the one it opens
        for (int hops = 0; hops < 10 && activity.isFinishing(); hops++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = start(next);
        }
        return activity;
    }

    /** Starts the screen that this one opened last (as Android would on the click that opened it). */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity activity = start(intent);
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
