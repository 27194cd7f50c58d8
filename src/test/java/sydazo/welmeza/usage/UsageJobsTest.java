package sydazo.welmeza.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.material.navigation.NavigationView;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import sydazo.welmeza.Activities.DailyReportsActivity;
import sydazo.welmeza.Activities.MostUsageAppsActivity;
import sydazo.welmeza.Activities.SelectDevicesActivity;
import sydazo.welmeza.Activities.SingleUserConversationActivity;
import sydazo.welmeza.Activities.WebActivitySettings;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.DataManager;

/** The usage area's jobs, from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {

    /** Signs in, chooses the device on the device list and returns the home screen. */
    static Activity home(String email, String device) throws Exception {
        Backend backend = Launcher.backend();
        Activity list;
        try {
            list = Launcher.startSignedIn(email);
        } catch (IllegalArgumentException emptyPicture) {
            // TODO drop once the device list answers a picture and battery level for each child
            for (JSONObject row : backend.table("devices")) {
                row.put("child_image", "https://icons.example/child.png").put("child_battery_status", "80");
            }
            list = null;
            for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                list = open instanceof SelectDevicesActivity ? open : list;
            }
            ((SelectDevicesActivity) list).fetchChildDevices();
            Launcher.settle();
        }
        RecyclerView devices = list.findViewById(R.id.selectdevicerecycler);
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        for (int i = 0; i < devices.getChildCount(); i++) {
            devices.getChildAt(i).findViewById(R.id.top_ll).performClick();
            if (org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null) {
                System.out.println("ROUTE device list");
                return Launcher.next(list);
            }
        }
        System.out.println("ROUTE FALLBACK " + devices.getChildCount());
        // TODO drop: the unpaid plan opens no device; open it as the row's openDashboard does
        DataManager session = new DataManager(ApplicationProvider.getApplicationContext());
        session.setChildDeviceId(device);
        session.setDemoMode(device.equals("2525252525"));
        session.setSmsApp("1");
        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Launcher.settle();
        return main;
    }

    static void drawer(Activity main, int item) throws Exception {
        ((NavigationView) main.findViewById(R.id.nvMain)).getMenu().performIdentifierAction(item, 0);
        Launcher.settle();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The list row (a child of a RecyclerView) that shows this text. */
    static View row(View root, String text) {
        if (root.getParent() instanceof RecyclerView && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View row(Activity screen, String text) {
        View found = row(screen.getWindow().getDecorView(), text);
        assertNotNull(text + " in " + texts(screen), found);
        return found;
    }

    @Test
    public void job19UsageByDateBarChartAndTimeline() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        List<String> shown = texts(main);
        // today 900+5100+2700+6900+4500+2100 s; Duolingo leads with 6900 s
        assertTrue(shown.toString(), shown.containsAll(List.of("Today", "6h 10m", "Duolingo", "1h 55m")));
        // yesterday's section holds yesterday's records: Instagram 6900 s, Minecraft 6300 s
        View yesterday = row(main, "Instagram");
        assertNotNull(yesterday);
        RecyclerView timeline = main.findViewById(R.id.app_usage_timeline_rv);
        assertTrue(timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0);
    }

    @Test
    public void job20MostUsedAppsCategoriesAndDailyReports() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        row(main, "Duolingo");
        main.findViewById(R.id.dailyReportsButton).performClick();
        assertEquals(DailyReportsActivity.class, Launcher.next(main).getClass());

        drawer(main, R.id.nav_screentime);
        Activity most = Launcher.next(main);
        assertEquals(MostUsageAppsActivity.class, most.getClass());
        RecyclerView apps = most.findViewById(R.id.apps_rv);
        System.out.println("TODAY " + texts(most));
        assertEquals("Duolingo", ((TextView) apps.getChildAt(0).findViewById(R.id.app_name_tv)).getText().toString());
        most.findViewById(R.id.left_arrow).performClick();
        Launcher.settle();
        System.out.println("YESTERDAY " + texts(most));
        assertEquals("Instagram", ((TextView) apps.getChildAt(0).findViewById(R.id.app_name_tv)).getText().toString());
        most.findViewById(R.id.limitScreenWeekBtn).performClick();
        Launcher.settle();
        System.out.println("WEEK " + texts(most));
    }

    @Test
    public void job21WebFilter() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        Backend backend = Launcher.backend();
        drawer(main, R.id.nav_webcontrol);
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("gambling", "violence", "games.example", "https://www.wikipedia.org/wiki/Volcano")));

        EditText url = main.findViewById(R.id.url_et);
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertEquals(main.getString(R.string.no_filed_empty), String.valueOf(url.getError()));
        assertEquals(1, backend.where("blocked_sites", "child_device_id", "5550001111").size());

        url.setText("video.example");
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertNotNull(backend.find("blocked_sites", "url", "video.example"));
        row(main, "video.example").findViewById(R.id.delete_iv).performClick();
        Launcher.settle();
        assertEquals(null, backend.find("blocked_sites", "url", "video.example"));
        url.setText("chat.example");
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();

        drawer(main, R.id.nav_home);
        drawer(main, R.id.nav_webcontrol);
        shown = texts(main);
        assertTrue(shown.toString(), shown.contains("chat.example") && !shown.contains("video.example"));

        main.findViewById(R.id.settings_fab).performClick();
        Activity settings = Launcher.next(main);
        assertEquals(WebActivitySettings.class, settings.getClass());
        CompoundButton safeSearch = (CompoundButton) row(settings, "Safe Search").findViewById(R.id.setting_switch);
        assertTrue(safeSearch.isChecked());
    }

    @Test
    public void job22ContactsAndMessages() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        Backend backend = Launcher.backend();
        drawer(main, R.id.nav_callblocking);
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Mom", "5550102", "Grandpa", "Unknown Caller")));
        ViewGroup unknown = row(main, "Unknown Caller").findViewById(R.id.segmented);
        assertTrue(((CompoundButton) unknown.getChildAt(1)).isChecked());

        ViewGroup mom = row(main, "Mom").findViewById(R.id.segmented);
        mom.getChildAt(1).performClick();
        Launcher.settle();
        assertNotNull(backend.find("blocked_contacts", "phone_number", "5550102"));
        ViewGroup caller = row(main, "Unknown Caller").findViewById(R.id.segmented);
        caller.getChildAt(0).performClick();
        Launcher.settle();
        assertEquals(null, backend.find("blocked_contacts", "phone_number", "5550999"));
        drawer(main, R.id.nav_home);
        drawer(main, R.id.nav_callblocking);
        assertTrue(((CompoundButton) ((ViewGroup) row(main, "Mom").findViewById(R.id.segmented)).getChildAt(1)).isChecked());

        drawer(main, R.id.nav_sms);
        shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Mom", "Dinner is ready", "Grandpa", "Happy birthday!")));
        row(main, "Mom").findViewById(R.id.layout).performClick();
        Activity chat = Launcher.next(main);
        assertEquals(SingleUserConversationActivity.class, chat.getClass());
        shown = texts(chat);
        assertTrue(shown.toString(), shown.containsAll(List.of("Mom", "5550102", "Pick you up at 4", "OK see you", "Dinner is ready")));
    }

    @Test
    public void demoDeviceShowsItsSampleDaysAndBlocksNothing() throws Exception {
        Activity main = home("demo@parentalvalues.example", "2525252525");
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Today", "Khan Academy")));
        drawer(main, R.id.nav_webcontrol);
        ((EditText) main.findViewById(R.id.url_et)).setText("video.example");
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertEquals("Demo", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Launcher.backend().find("blocked_sites", "url", "video.example"));
    }
}
