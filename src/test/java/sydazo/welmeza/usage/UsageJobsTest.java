package sydazo.welmeza.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.welmeza.parentalvaluesparent.R;

import org.eazegraph.lib.charts.StackedBarChart;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import sydazo.welmeza.Activities.DailyReportsActivity;
import sydazo.welmeza.Activities.MostUsageAppsActivity;
import sydazo.welmeza.Activities.SingleUserConversationActivity;
import sydazo.welmeza.Activities.WebActivitySettings;
import sydazo.welmeza.Firebase.MyFirebaseMessagingService;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.TrialRestrictionActivity;
import sydazo.welmeza.MainActivity;

/** The usage area's jobs, from the app's start through its own screens. */
@RunWith(RobolectricTestRunner.class)
public class UsageJobsTest {

    /**
     * Signs in and taps the device on the device list. The demo device opens (parent mode); the
     * ordinary parent's unpaid plan opens none, so the parent comes in through an alert about
     * Sam's device and opens the home screen from the drawer.
     */
    static Activity home(String email, String device) throws Exception {
        Activity list = Launcher.startSignedIn(email);
        RecyclerView devices = list.findViewById(R.id.selectdevicerecycler);
        layOut(devices);
        devices.getChildAt(0).findViewById(R.id.top_ll).performClick();
        if (device.equals("2525252525")) {
            return Launcher.next(list);
        }
        assertEquals(TrialRestrictionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Activity main = pushed(list, "Daily usage");
        drawer(main, R.id.nav_home);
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

    /** Opens the main screen as a tap on a pushed alert about Sam's device does. */
    static Activity pushed(Activity main, String title) throws Exception {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("parent").addData("title", title)
                .addData("body", title).addData("child_device_id", "5550001111").build());
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Launcher.settle();
        return opened;
    }

    static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    @Test
    public void usageByDateBarChartAndTimeline() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        // today: 900+5100+2700+6900+4500+2100 s, Duolingo first with 6900 s
        assertEquals("6h 10m", ((TextView) main.findViewById(R.id.today_time_tv)).getText().toString());
        View usage = main.findViewById(R.id.usageList);
        layOut(usage);
        List<String> shown = texts(usage);
        assertEquals(List.of("Today", "6h 10m", "Duolingo", "1h 55m"), shown.subList(0, 4));
        // the next date shows that date's records: yesterday Instagram leads with 6900 s of 7h 20m
        int yesterday = shown.indexOf("7h 20m");
        assertEquals(List.of("Instagram", "1h 55m", "Minecraft", "1h 45m"), shown.subList(yesterday + 1, yesterday + 5));
        // the bar chart has a bar per day, the timeline a row per opening
        assertEquals(8, ((BarChart) main.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntryCount());
        View timeline = main.findViewById(R.id.app_usage_timeline_rv);
        layOut(timeline);
        assertTrue(texts(timeline).toString(), texts(timeline).containsAll(List.of("Duolingo", "08:00", "Spotify", "12:00")));

        // pulled twice before the first reply: each record is shown once, the day's total once
        SwipeRefreshLayout.OnRefreshListener refreshUsage = onRefresh(main.findViewById(R.id.swipeRefresh));
        refreshUsage.onRefresh();
        refreshUsage.onRefresh();
        Launcher.settle();
        layOut(usage);
        assertEquals(List.of("Today", "6h 10m", "Duolingo", "1h 55m"), texts(usage).subList(0, 4));

        // a second Spotify record six days ago follows that day's Spotify row; scrolled down to it
        // on a short list, a reused row shows no earlier entry's name
        Launcher.backend().insert("app_usage", new JSONObject().put("child_device_id", "5550001111").put("package_name", "com.spotify.music")
                .put("days_ago", 6).put("seconds", 600).put("times_opened", 1).put("hour", 22));
        onRefresh(main.findViewById(R.id.swipeToRefresh)).onRefresh();
        Launcher.settle();
        timeline.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        timeline.layout(0, 0, 1080, 600);
        timeline.scrollBy(0, 100000);
        ViewGroup rows = (ViewGroup) timeline;
        List<String> repeated = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View circle = rows.getChildAt(i).findViewById(R.id.circle_iv);
            if (circle != null && circle.getVisibility() == View.GONE) {
                repeated.add(((TextView) rows.getChildAt(i).findViewById(R.id.app_name_tv)).getText().toString());
            }
        }
        assertEquals(List.of(""), repeated);
    }

    static SwipeRefreshLayout.OnRefreshListener onRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(swipe);
    }

    @Test
    public void mostUsedAppsCategoriesAndDailyReports() throws Exception {
        Activity main = home("parent@example.com", "5550001111");
        main.findViewById(R.id.dailyReportsButton).performClick();
        assertEquals(DailyReportsActivity.class, Launcher.next(main).getClass());

        drawer(main, R.id.nav_screentime);
        Activity most = Launcher.next(main);
        RecyclerView apps = most.findViewById(R.id.apps_rv);
        assertEquals(List.of("Duolingo", "1h 55m"), texts(apps.getChildAt(0)).subList(0, 2));
        most.findViewById(R.id.left_arrow).performClick();
        Launcher.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("Instagram", "1h 55m"), texts(apps.getChildAt(0)).subList(0, 2));
        // the day button: today's list, categories and bars again (Social 5100 s; WhatsApp's 900 s the first bar)
        most.findViewById(R.id.limitScreenDayBtn).performClick();
        Launcher.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(List.of("Duolingo", "1h 55m"), texts(apps.getChildAt(0)).subList(0, 2));
        assertEquals("1h 25m", ((TextView) most.findViewById(R.id.socialTime)).getText().toString());
        assertEquals(900f, ((org.eazegraph.lib.charts.BarChart) most.findViewById(R.id.barchart)).getData().get(0).getValue(), 0f);
        // the week: a row per app and day of the last eight days, the longest (6900 s) first; the
        // chart a bar per day, each stacking that day's five categories
        most.findViewById(R.id.limitScreenWeekBtn).performClick();
        Launcher.settle();
        assertEquals(48, apps.getAdapter().getItemCount());
        assertEquals("1h 55m", texts(apps.getChildAt(0)).get(1));
        assertEquals(Collections.nCopies(7, 5), ((StackedBarChart) most.findViewById(R.id.stackedbarchart)).getData().stream()
                .map(day -> day.getBars().size()).collect(Collectors.toList()));

        // a screen-time alert opens the most-used apps and categories: YouTube 45m + Spotify 35m
        Activity alert = pushed(main, "Screen Time");
        View categories = alert.findViewById(R.id.category_rv);
        layOut(categories);
        List<String> shown = texts(categories);
        assertEquals("1h 20m", shown.get(shown.indexOf("Entertainment") + 1));
    }

    @Test
    public void webFilter() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = home("parent@example.com", "5550001111");
        drawer(main, R.id.nav_webcontrol);
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("gambling", "violence", "games.example", "https://www.wikipedia.org/wiki/Volcano")));

        EditText url = main.findViewById(R.id.url_et);
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertEquals(main.getString(R.string.no_filed_empty), String.valueOf(url.getError()));
        assertEquals(1, backend.where("blocked_sites", "child_device_id", "5550001111").size());

        // a site already blocked is refused: the input stays and the stand-in holds it once
        url.setText("games.example");
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertEquals("games.example", url.getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Url already blocked"));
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
        // turned off, the stand-in holds "off" and the reopened screen shows it
        safeSearch.performClick();
        Launcher.settle();
        assertEquals("off", backend.find("safe_search", "child_device_id", "5550001111").getString("safe_search"));
        main.findViewById(R.id.settings_fab).performClick();
        settings = Launcher.next(main);
        assertFalse(((CompoundButton) row(settings, "Safe Search").findViewById(R.id.setting_switch)).isChecked());
    }

    @Test
    public void contactsAndMessages() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = home("parent@example.com", "5550001111");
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

        main = pushed(main, "SMS Alert");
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
        Backend backend = Launcher.backend();
        Activity main = home("demo@parentalvalues.example", "2525252525");
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("Today", "Khan Academy")));
        // most-used apps stand on the demo's sample day 2020-07-19: today's records, Facebook 900 s social
        drawer(main, R.id.nav_screentime);
        Activity most = Launcher.next(main);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        List<String> day = texts(most);
        assertEquals(List.of("Social", "15m", "Games", "1h 55m"), day.subList(day.indexOf("Social"), day.indexOf("Social") + 4));
        most.findViewById(R.id.left_arrow).performClick();
        Launcher.settle();
        assertEquals(List.of("YouTube", "1h 55m"), texts(((RecyclerView) most.findViewById(R.id.apps_rv)).getChildAt(0)).subList(0, 2));
        drawer(main, R.id.nav_webcontrol);
        ((EditText) main.findViewById(R.id.url_et)).setText("video.example");
        main.findViewById(R.id.block_btn).performClick();
        Launcher.settle();
        assertEquals("Demo", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.find("blocked_sites", "url", "video.example"));
    }
}
