package sydazo.welmeza.screentime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Locale;

import app.room.utils.ScreenTimeRepository;
import app.screentime.model.ScreenTime;
import backend.Backend;
import sydazo.welmeza.Activities.ScreenTimeBlockActivity;
import sydazo.welmeza.Activities.SetTimeLimitActivity;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Firebase.MyFirebaseMessagingService;

/** Daily screen-time limits, per-app limits and the times-opened tab, from the device list on. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTimeTest {
    static final String SAM = "5550001111";

    @Test
    public void aDailyLimitSetForTodayIsHeldShownAgainWithTodaysProgressAndRemoved() throws Exception {
        Backend backend = Launcher.backend();
        Activity report = screenTimeReport();
        report.findViewById(R.id.limitRulesBtn).performClick();
        Activity rules = Launcher.next(report);
        int today = LocalDate.now().getDayOfWeek().getValue() - 1;
        String day = new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}[today];
        rules.findViewById(new int[]{R.id.btnMon, R.id.btnTue, R.id.btnWed, R.id.btnThu, R.id.btnFri, R.id.btnSat, R.id.btnSun}[today]).performClick();
        scroll(rules.findViewById(R.id.hourPicker), 8);
        scroll(rules.findViewById(R.id.minutePicker), 30);
        rules.findViewById(R.id.setRule).performClick();
        // today's usage of Sam's apps in the report: 6h 10m
        String asked = words(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(asked, asked.contains("Today screen time of the kid's device is 6h 10m"));
        yes();
        assertEquals("08:30", limit(backend, day).getString("set_time"));
        ProgressBar progress = rules.findViewById(R.id.progress_bar);
        assertEquals("370 of 510", progress.getProgress() + " of " + progress.getMax());
        assertEquals("2h 20m left", ((TextView) rules.findViewById(R.id.remain_tv)).getText().toString());

        report.findViewById(R.id.limitRulesBtn).performClick();
        Activity reopened = Launcher.next(report);
        RecyclerView list = reopened.findViewById(R.id.timeListRV);
        int position = rowOf(list, day.substring(0, 1).toUpperCase(Locale.ROOT) + day.substring(1));
        assertEquals("08h 30m ", ((TextView) row(list, position).findViewById(R.id.timeListtime)).getText().toString());

        swipeAway(list, position);
        assertNull(limit(backend, day));
        assertEquals(day.equals("sunday") ? "03:00" : "02:30", limit(backend, day.equals("sunday") ? "saturday" : "sunday").getString("set_time"));
        // no limit today: the header shows zero time; the last limits removed, the list is empty
        assertEquals("00h 00m ", ((TextView) reopened.findViewById(R.id.name)).getText().toString());
        assertEquals("0h 0m", ((TextView) reopened.findViewById(R.id.remain_tv)).getText().toString());
        for (int left = list.getAdapter().getItemCount(); left > 0; left--) {
            swipeAway(list, 0);
        }
        assertEquals(0, backend.where("screen_time_limits", "child_device_id", SAM).size());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aTimeLimitOnTwoAppsIsHeldListedAndLifted() throws Exception {
        Backend backend = Launcher.backend();
        Activity report = screenTimeReport();
        report.findViewById(R.id.appBlockingBtn).performClick();
        Activity limited = Launcher.next(report);
        assertEquals("YouTube", text(limited.findViewById(R.id.screen_time_block_recycler)));

        limited.findViewById(R.id.add).performClick();
        SetTimeLimitActivity setLimit = (SetTimeLimitActivity) Launcher.next(limited);
        setLimit.binding.chooseAppLayout.performClick();
        Activity choose = Launcher.next(setLimit);
        RecyclerView apps = choose.findViewById(R.id.recyclerApps);
        choose.findViewById(R.id.view_all_apps).performClick();
        choose.findViewById(R.id.view_all_apps).performClick();
        row(apps, rowOf(apps, "Duolingo")).findViewById(R.id.cl_app).performClick();
        row(apps, rowOf(apps, "Spotify")).findViewById(R.id.cl_app).performClick();
        choose.findViewById(R.id.back_arrow).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(setLimit);
        assertEquals("2 apps selected", setLimit.binding.chooseAppText.getText().toString());
        scroll(setLimit.binding.hourPicker, 2);
        scroll(setLimit.binding.minutePicker, 15);
        setLimit.binding.setForAllButton.performClick();
        Launcher.settle();
        assertEquals("02:15", timely(backend, "com.spotify.music").getString("saturday"));
        assertEquals("02:15", timely(backend, "com.duolingo").getString("sunday"));

        setLimit.binding.backButton.performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(limited);
        Launcher.settle();
        RecyclerView list = limited.findViewById(R.id.screen_time_block_recycler);
        assertEquals("YouTube Duolingo Spotify", text(list));
        assertEquals("Mon Tue Wed Thu Fri Sat Sun", ((TextView) row(list, 2).findViewById(R.id.time)).getText().toString());

        row(list, 2).findViewById(R.id.expand).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.time0RD, R.id.time1RD, R.id.time2RD, R.id.time3RD, R.id.time4RD, R.id.time5RD, R.id.time6RD}) {
            dialog.findViewById(id).performClick();
            Launcher.settle();
        }
        assertEquals("0", timely(backend, "com.spotify.music").getString("timely_status"));
        dialog.findViewById(R.id.doneBtn).performClick();
        Launcher.settle();
        assertEquals("YouTube Duolingo", text(list));
    }

    @Test
    public void aScreenTimePushOpensTheTabsWithTodaysAppsMostOpenedFirstAndTheWeeklyLimits() throws Exception {
        Backend backend = Launcher.backend();
        FragmentActivity home = pushed();
        View tabs = home.getSupportFragmentManager().findFragmentById(R.id.container).requireView();
        RecyclerView opened = tabs.findViewById(R.id.times_opened_rv);
        assertEquals("Spotify Duolingo Instagram Minecraft YouTube WhatsApp", text(opened));
        String counts = "";
        for (int i = 0; i < 6; i++) {
            counts += words(row(opened, i)).get(1) + " ";
        }
        assertEquals("8 7 6 3 2 1 ", counts);

        // Spotify's row leads to its weekly limit: none at zero, then 1h on every day, then Saturday lifted
        row(opened, 0).performClick();
        ScreenTimeBlockActivity spotify = (ScreenTimeBlockActivity) Launcher.next(home);
        spotify.binding.saveButton.performClick();
        assertEquals("Please set a time for the block", ShadowToast.getTextOfLatestToast());
        assertNull(timely(backend, "com.spotify.music"));
        scroll(spotify.binding.hoursPicker, 1);
        spotify.binding.saveButton.performClick();
        Launcher.settle();
        spotify.binding.saturdaySwitch.performClick();
        Launcher.settle();
        assertEquals("00:00", timely(backend, "com.spotify.music").getString("saturday"));
        assertEquals("01:00", timely(backend, "com.spotify.music").getString("friday"));
        ScreenTime cached = ScreenTimeRepository.Companion.getRepository(spotify).getScreenTime(SAM, "com.spotify.music");
        assertEquals("00:00 01:00", cached.getSaturday() + " " + cached.getFriday());
        spotify.finish();

        ((TabLayout) tabs.findViewById(R.id.tabs)).getTabAt(2).select();
        Launcher.settle();
        home.findViewById(R.id.sat_three_hr_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.settle();
        assertNull(limit(backend, "saturday"));
        home.findViewById(R.id.one_hr_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.settle();
        assertEquals("01:00", limit(backend, "monday").getString("set_time"));
    }

    @Test
    public void aLimitNeedsADayAndMoreThanZeroAndAnErrorAnswerLeavesTheScreenEmpty() throws Exception {
        Backend backend = Launcher.backend();
        Activity report = screenTimeReport();
        report.findViewById(R.id.limitRulesBtn).performClick();
        Activity rules = Launcher.next(report);
        scroll(rules.findViewById(R.id.hourPicker), 1);
        rules.findViewById(R.id.setRule).performClick();
        assertEquals("Please select day and time", ShadowToast.getTextOfLatestToast());

        rules.findViewById(R.id.btnMon).performClick();
        scroll(rules.findViewById(R.id.hourPicker), 0);
        rules.findViewById(R.id.setRule).performClick();
        yes();
        assertTrue(words(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Time limit must be more than zero"));
        assertNull(limit(backend, "monday"));
        assertEquals(2, backend.where("screen_time_limits", "child_device_id", SAM).size());

        backend.delete("devices", "child_device_id", SAM);
        report.findViewById(R.id.limitRulesBtn).performClick();
        Activity gone = Launcher.next(report);
        assertEquals("Set time", ((TextView) gone.findViewById(R.id.remain_tv)).getText().toString());
        assertEquals(0, ((RecyclerView) gone.findViewById(R.id.timeListRV)).getAdapter().getItemCount());
    }

    /** A "Screen Time" push about Sam, tapped: the home screen with the screen-time tabs. */
    static FragmentActivity pushed() throws Exception {
        Launcher.startSignedIn("parent@example.com");
        // Sam is the device the parent looked at last
        new DataManager(InstrumentationRegistry.getInstrumentation().getTargetContext()).setChildDeviceId(SAM);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("parent").addData("title", "Screen Time")
                .addData("body", "Sam reached today's limit").addData("child_device_id", SAM).build());
        Notification shown = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        FragmentActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        Launcher.settle();
        return home;
    }

    /** Then the drawer's screen-time item: the usage report screen. */
    static Activity screenTimeReport() throws Exception {
        FragmentActivity home = pushed();
        ((NavigationView) home.findViewById(R.id.nvMain)).getMenu().performIdentifierAction(R.id.nav_screentime, 0);
        return Launcher.next(home);
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** As a parent scrolls a number picker to value. */
    static void scroll(View picker, int value) throws Exception {
        java.lang.reflect.Method set = picker.getClass().getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    /** As a parent swipes a limit's row away, answering Yes. */
    static void swipeAway(RecyclerView list, int position) throws Exception {
        row(list, position);
        java.lang.reflect.Field swipe = list.getClass().getDeclaredField("callback");
        swipe.setAccessible(true);
        ((ItemTouchHelper.Callback) swipe.get(list)).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        yes();
    }

    static void yes() throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        Launcher.settle();
    }

    static int rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (words(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not in " + text(list));
    }

    /** The first text of each row (the app's or the day's name), joined by spaces. */
    static String text(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i == 0 ? "" : " ").append(words(row(list, i)).get(0));
        }
        return names.toString();
    }

    static java.util.List<String> words(View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(words(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static JSONObject limit(Backend backend, String day) {
        return find(backend, "screen_time_limits", "day_name", day);
    }

    static JSONObject timely(Backend backend, String pkg) {
        return find(backend, "timely_blocks", "package_name", pkg);
    }

    static JSONObject find(Backend backend, String table, String key, String value) {
        for (JSONObject row : backend.where(table, "child_device_id", SAM)) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }
}
