package sydazo.welmeza.blocking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.billing.PaymentState;
import app.room.utils.AppIconsRoomUtils;
import backend.Backend;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Activities.ChooseAppForBlockingActivity;
import sydazo.welmeza.Activities.MostUsageAppsActivity;
import sydazo.welmeza.Activities.ScreenTimeBlockActivity;
import sydazo.welmeza.Fragments.AppsBlockingFragment2;

/** The blocking area's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BlockingJobsTest {
    private static final int RED = Color.parseColor("#D9534F");
    private static final Map<String, String> APPS = Map.of("Games", "Minecraft", "Communication", "WhatsApp",
            "Entertainment", "YouTube Spotify", "Social", "Instagram", "Sports", "", "Education", "Duolingo", "Others", "");

    @Test
    public void appBlocking() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = openSam(backend);
        assertEquals(6, AppIconsRoomUtils.Companion.getInstance(main).getAppIcons("5550001111").getApps().size());
        drawer(main, R.id.nav_appsblocking);
        View instagram = row(main, R.id.socialRecycler, 0);
        assertEquals("Instagram", text(instagram, R.id.tv_list_app_name));
        assertTrue(checked(instagram, R.id.switch_list_item));
        instagram.findViewById(R.id.cl_switch_list_item).performClick();
        Launcher.settle();
        assertEquals("0", status(backend, "com.instagram.android"));
        assertFalse(checked(row(main, R.id.socialRecycler, 0), R.id.switch_list_item));
        // its icon tapped: the icon the stand-in now holds is the app's, the progress bar goes
        backend.find("apps", "package_name", "com.instagram.android").put("icon_url", "https://icons.example/instagram-2.png");
        row(main, R.id.socialRecycler, 0).findViewById(R.id.iv_list_app_icon).performClick();
        Launcher.settle();
        AppsBlockingFragment2 blocking = (AppsBlockingFragment2) ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("https://icons.example/instagram-2.png " + View.GONE,
                blocking.getSocialApps().get(0).getIcon() + " " + blocking.getView().findViewById(R.id.progressBar).getVisibility());

        // the Social row's title: its apps, one blocked again there; back, the list reloads
        row(main, R.id.block_category_recycler, 3).findViewById(R.id.title).performClick();
        Intent opened = shadowOf(main).peekNextStartedActivity();
        Activity social = Launcher.next(main);
        assertEquals("Social", text(social, R.id.title_apps_blocking));
        row(social, R.id.blockapprecyler, 0).findViewById(R.id.app_switch).performClick();
        Launcher.settle();
        assertEquals("1", status(backend, "com.instagram.android"));
        social.onBackPressed();
        shadowOf(main).receiveResult(opened, 200, null);
        idle();
        assertTrue(checked(row(main, R.id.socialRecycler, 0), R.id.switch_list_item));
        String[] first = {"Minecraft", "WhatsApp", "YouTube", "Instagram"};
        for (int i = 0; i < 4; i++) {
            View grid = row(main, R.id.block_category_recycler, i).findViewById(R.id.block_items_recycler);
            assertEquals(first[i], text(((RecyclerView) grid).getChildAt(0), R.id.text_web_filter));
        }
        assertEquals("0", status(backend, "com.whatsapp"));
        // scrolled in a short list, each recycled row shows its own category's apps
        RecyclerView categories = main.findViewById(R.id.block_category_recycler);
        categories.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 320, 420);
        for (int dy : new int[] {700, -700}) {
            categories.scrollBy(0, dy);
            for (int i = 0; i < categories.getChildCount(); i++) {
                View category = categories.getChildAt(i);
                RecyclerView grid = category.findViewById(R.id.block_items_recycler);
                StringBuilder apps = new StringBuilder();
                for (int j = 0; j < grid.getChildCount(); j++) {
                    apps.append(text(grid.getChildAt(j), R.id.text_web_filter)).append(' ');
                }
                assertEquals(APPS.get(text(category, R.id.title)), apps.toString().trim());
            }
        }

        // the Games row's icon: block all and unblock all, shown again when the screen reopens
        row(main, R.id.block_category_recycler, 0).findViewById(R.id.icon).performClick();
        Activity games = Launcher.next(main);
        assertEquals("Minecraft", text(row(games, R.id.blockapprecyler, 0), R.id.appname));
        blockAll(games);
        assertEquals("0", status(backend, "com.mojang.minecraftpe"));
        assertEquals("0", status(backend, "com.spotify.music"));
        blockAll(games);
        assertEquals("1", status(backend, "com.spotify.music"));
        row(main, R.id.block_category_recycler, 0).findViewById(R.id.icon).performClick();
        Activity again = Launcher.next(main);
        assertFalse(checked(row(again, R.id.blockapprecyler, 1), R.id.app_switch));
        drawer(main, R.id.nav_appsblocking);
        assertTrue(checked(row(main, R.id.socialRecycler, 0), R.id.switch_list_item));

        // the second visit reads the local store: the Social title opens its apps as on the first
        row(main, R.id.block_category_recycler, 3).findViewById(R.id.title).performClick();
        Activity socialAgain = Launcher.next(main);
        assertEquals("Instagram", text(row(socialAgain, R.id.blockapprecyler, 0), R.id.appname));
        assertFalse(checked(row(socialAgain, R.id.blockapprecyler, 0), R.id.app_switch));

        // Entertainment's apps: YouTube's Tuesday picked, then Spotify's Monday; YouTube's lock
        // clears YouTube's Tuesday limit
        row(main, R.id.block_category_recycler, 2).findViewById(R.id.title).performClick();
        Activity entertainment = Launcher.next(main);
        View youtube = row(entertainment, R.id.blockapprecyler, 0);
        youtube.findViewById(R.id.tue).performClick();
        row(entertainment, R.id.blockapprecyler, 1).findViewById(R.id.mon).performClick();
        youtube.findViewById(R.id.lock_iv).performClick();
        Launcher.settle();
        JSONObject limits = backend.find("timely_blocks", "package_name", "com.google.android.youtube");
        assertEquals("00:00 01:00", limits.getString("tuesday") + " " + limits.getString("monday"));
        // Monday, then Tuesday again: it has no limit now, so two hours on the picker set one
        youtube.findViewById(R.id.mon).performClick();
        youtube.findViewById(R.id.tue).performClick();
        ((com.shawnlin.numberpicker.NumberPicker) youtube.findViewById(R.id.hoursrPicker)).setValue(2);
        youtube.findViewById(R.id.lock_iv).performClick();
        Launcher.settle();
        assertEquals("2:00", limits.getString("tuesday"));
    }

    @Test
    public void weeklySchedule() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = openSam(backend);
        Activity schedule = open(main, R.id.nav_timemanagement);
        assertEquals("10pm", text(row(schedule, R.id.nightList, 1), R.id.titleView));
        assertEquals(RED, colour(row(schedule, R.id.nightList, 1), R.id.topLayout));
        row(schedule, R.id.morningList, 0).findViewById(R.id.secondLayout).performClick();
        row(schedule, R.id.nightList, 1).findViewById(R.id.topLayout).performClick();
        idle();
        assertEquals(1, backend.where("custom_time", "set_day", "tuesday").size());
        assertEquals(1, backend.where("custom_time", "set_day", "monday").size());

        Activity reopened = open(main, R.id.nav_timemanagement);
        assertEquals(RED, colour(row(reopened, R.id.morningList, 0), R.id.secondLayout));
        assertFalse(colour(row(reopened, R.id.nightList, 1), R.id.topLayout) == RED);
    }

    @Test
    public void aDeviceTheServerNoLongerKnowsIsReported() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = openSam(backend);
        backend.delete("devices", "child_device_id", "5550001111");
        drawer(main, R.id.nav_appsblocking);
        assertEquals("Device not found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.socialRecycler)).getAdapter().getItemCount());
        ShadowToast.reset();
        Activity schedule = open(main, R.id.nav_timemanagement);
        assertEquals("Device not found", ShadowToast.getTextOfLatestToast());
        assertFalse(colour(row(schedule, R.id.nightList, 1), R.id.topLayout) == RED);
        // a slot's block fails too: the user is told and the cell is open again
        ShadowToast.reset();
        row(schedule, R.id.morningList, 0).findViewById(R.id.secondLayout).performClick();
        row(schedule, R.id.afternoonList, 0).findViewById(R.id.secondLayout).performClick();
        idle();
        assertEquals(schedule.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(colour(row(schedule, R.id.morningList, 0), R.id.secondLayout) == RED);
        assertFalse(colour(row(schedule, R.id.afternoonList, 0), R.id.secondLayout) == RED);
    }

    @Test
    public void blockNewAppsAndChooseAnAppByCategory() throws Exception {
        Backend backend = Launcher.backend();
        Activity main = openSam(backend);
        // Sam is the device chosen last; the device list's settings, Sam's row, the new-apps line
        Activity list = Launcher.startApp();
        Launcher.settle();
        list.findViewById(R.id.setting_icon).performClick();
        Activity settings = Launcher.next(list);
        row(settings, R.id.child_device_rv, 0).performClick();
        Activity device = Launcher.next(settings);
        device.findViewById(R.id.new_app_msg_tv).performClick();
        Activity rule = Launcher.next(device);
        Launcher.settle();
        assertFalse(((CompoundButton) rule.findViewById(R.id.blockNewAppsSwitch)).isChecked());
        flip(rule.findViewById(R.id.blockNewAppsSwitch));
        Launcher.settle();
        assertEquals("0", backend.find("block_new_apps", "child_device_id", "5550001111").getString("status"));
        device.findViewById(R.id.new_app_msg_tv).performClick();
        Activity again = Launcher.next(device);
        Launcher.settle();
        assertTrue(((CompoundButton) again.findViewById(R.id.blockNewAppsSwitch)).isChecked());

        // the screen-time report's first app, its icon: the child's apps by category
        MostUsageAppsActivity report = (MostUsageAppsActivity) open(main, R.id.nav_screentime);
        Launcher.settle();
        report.binding.appsList.getChildAt(0).performClick();
        ScreenTimeBlockActivity block = (ScreenTimeBlockActivity) Launcher.next(report);
        block.binding.pickerIcon.performClick();
        ChooseAppForBlockingActivity choose = (ChooseAppForBlockingActivity) Launcher.next(block);
        Launcher.settle();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < choose.adapter.getItemCount(); i++) {
            View category = row(choose, R.id.block_category_recycler, i);
            TextView name = category.findViewById(category.findViewById(R.id.category_title) != null ? R.id.category_title : R.id.category_app_name);
            shown.append(i == 0 ? "" : ", ").append(name.getText());
        }
        assertEquals("Games, Minecraft, Communication, WhatsApp, Entertainment, YouTube, Spotify, Social, Instagram, "
                + "Sports, Education, Duolingo, Others", shown.toString());

        // Spotify's row: its limits screen, where one hour on every day is saved for Spotify; no
        // limit that another test saved on this phone is kept
        app.room.utils.ScreenTimeRepository.Companion.getRepository(choose).clearAll();
        row(choose, R.id.block_category_recycler, 6).performClick();
        ScreenTimeBlockActivity spotify = (ScreenTimeBlockActivity) Launcher.next(choose);
        assertEquals("Spotify", spotify.binding.sundayLabel.getText().toString());
        // a day switched on while its time is still zero is turned off again, and nothing is sent
        spotify.binding.mondaySwitch.performClick();
        Launcher.settle();
        assertFalse(spotify.binding.mondaySwitch.isChecked());
        assertNull(backend.find("timely_blocks", "package_name", "com.spotify.music"));
        java.lang.reflect.Method scroll = spotify.binding.hoursPicker.getClass().getDeclaredMethod("setValueInternal", int.class, boolean.class);
        scroll.setAccessible(true);
        scroll.invoke(spotify.binding.hoursPicker, 1, true);
        spotify.binding.saveButton.performClick();
        Launcher.settle();
        assertEquals("01:00", backend.find("timely_blocks", "package_name", "com.spotify.music").getString("monday"));
        choose.binding.backIcon.performClick();
        assertTrue(Launcher.next(choose) instanceof ScreenTimeBlockActivity);
    }

    /**
     * Signs in as the seed's parent, and the test itself gives the account a trial plan (the
     * stand-in reports none).
     */
    private static Activity openSam(Backend backend) throws Exception {
        Activity list = Launcher.startSignedIn("parent@example.com");
        PaymentState.paymentMode = "trial";
        row(list, R.id.selectdevicerecycler, 0).findViewById(R.id.top_ll).performClick();
        return Launcher.next(list);
    }

    private static void drawer(Activity main, int item) throws Exception {
        ((MainActivity) main).onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nvMain)).getMenu().findItem(item));
        idle();
    }

    private static Activity open(Activity main, int item) throws Exception {
        drawer(main, item);
        return Launcher.next(main);
    }

    /** Runs the screens' short delays (setup after 200 ms, a slot's block after 100 ms) and the answers. */
    private static void idle() throws Exception {
        Launcher.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Launcher.settle();
    }

    /** Touches and flips the block-all switch, answers Yes. */
    private static void blockAll(Activity screen) throws Exception {
        flip(screen.findViewById(R.id.app_switch));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.settle();
    }

    /** Touches and flips a switch, as a finger does. */
    private static void flip(View toggle) {
        long now = SystemClock.uptimeMillis();
        toggle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        toggle.performClick();
    }

    private static String status(Backend backend, String pkg) {
        for (JSONObject row : backend.where("blocked_apps", "package_name", pkg)) {
            return row.optString("app_status");
        }
        return "0";
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.getChildAt(position);
    }

    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static boolean checked(View row, int id) {
        return ((CompoundButton) row.findViewById(id)).isChecked();
    }

    private static int colour(View row, int id) {
        return ((ColorDrawable) row.findViewById(id).getBackground()).getColor();
    }
}
