package sydazo.welmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.welmeza.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import sydazo.welmeza.Firebase.MyFirebaseMessagingService;
import sydazo.welmeza.Utils.DataManager;

/** The main area's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private static final String PARENT = "parent@example.com";

    @Test
    public void mainScreenHeaderDrawerAndSignOut() throws Exception {
        Backend backend = Launcher.backend();
        Launcher.startSignedIn("demo@parentalvalues.example");
        // the device reports its battery as a decimal number
        backend.find("device_state", "child_device_id", "2525252525").put("child_battery_status", "80.5");
        Activity main = openFirst(reported(backend));
        assertEquals(MainActivity.class, main.getClass());
        NavigationView nav = main.findViewById(R.id.nvMain);
        assertEquals("Demo", text(nav.getHeaderView(0), R.id.f_name_tv));
        assertEquals(" Child,", text(nav.getHeaderView(0), R.id.l_name_tv));
        assertEquals("80.5%", text(nav.getHeaderView(0), R.id.battery_status_tv));
        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.nav_home, R.id.nav_alarm, R.id.nav_screentime, R.id.nav_appsblocking, R.id.nav_webcontrol,
                R.id.nav_timemanagement, R.id.nav_callblocking, R.id.nav_sms, R.id.nav_geolocation, R.id.nav_family_map,
                R.id.nav_fence, R.id.nav_notification, R.id.nav_setting}) {
            ((MainActivity) main).onNavigationItemSelected(nav.getMenu().findItem(id));
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            Launcher.settle();
            Intent next = shadowOf(main).getNextStartedActivity();
            Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
            opened.append(next != null ? next.getComponent().getShortClassName() : shown.getClass().getSimpleName()).append(' ');
        }
        assertEquals("HomeTabsFragment ReminderHistoryFragment sydazo.welmeza.Activities.MostUsageAppsActivity AppsBlockingFragment2 "
                + "WebTabsFragment sydazo.welmeza.Activities.CustomTimeSchedule CallBlocksFragment MessageBlockFragment "
                + "sydazo.welmeza.GeoLocationActivity FamilyMapFragment sydazo.welmeza.Activities.GeoFenceActivity "
                + "NotificationFragment sydazo.welmeza.Activities.AccountSettingsActivity ", opened.toString());

        ((MainActivity) main).onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_rl).performClick();
        assertTrue(main.isFinishing());
        assertEquals("", new DataManager(main).getParentId());
        assertEquals("sydazo.welmeza.Activities.FirstSelectActivity", Launcher.startApp().getClass().getName());
    }

    @Test
    public void deviceListAddDeleteResendAndTeenConsent() throws Exception {
        Backend backend = Launcher.backend();
        Activity list = Launcher.startSignedIn(PARENT);
        View row = row(list, R.id.selectdevicerecycler, 0);
        assertEquals("Sam", text(row, R.id.child_name_tv));
        assertEquals("5550001111", app.room.utils.ChildDataRoomUtils.Companion.getInstance(list).getChildData().getProfileInfo().get(0).getChildDeviceId());

        list.findViewById(R.id.setting_icon).performClick();
        Activity settings = Launcher.next(list);
        settings.findViewById(R.id.child_device_rl).performClick();
        Activity add = Launcher.next(settings);
        ((ViewGroup) ((ViewGroup) add.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        ClipboardManager clipboard = (ClipboardManager) add.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/child_apks/Child_New_Package.apk"));

        // the child app reports its consent pending: resend
        backend.find("device_state", "child_device_id", "5550001111").put("status", "pending");
        row = row(reported(backend), R.id.selectdevicerecycler, 0);
        row.findViewById(R.id.resend_consent_btn).performClick();
        Launcher.settle();
        assertEquals("Consent email sent to sam@example.com", ShadowToast.getTextOfLatestToast());

        // Sam turned 13 while the record says 12: the teen-consent screen asks for the teen's email
        backend.find("device_state", "child_device_id", "5550001111").put("status", "approved");
        backend.find("devices", "child_device_id", "5550001111").put("age", "12");
        list = reported(backend);
        row(list, R.id.selectdevicerecycler, 0).findViewById(R.id.top_ll).performClick();
        Activity teen = Launcher.next(list);
        ((TextView) teen.findViewById(R.id.emailEditText)).setText("sam.teen@example.com");
        ((ViewGroup) teen.findViewById(R.id.emailEditText).getParent()).getChildAt(2).performClick();
        Launcher.settle();
        assertTrue(teen.isFinishing());
        assertEquals("pending", backend.find("device_state", "child_device_id", "5550001111").getString("status"));

        // the child app is uninstalled: the device can be deleted
        backend.find("device_state", "child_device_id", "5550001111").put("child_device_status", "0").put("status", "approved");
        list = reported(backend);
        row(list, R.id.selectdevicerecycler, 0).findViewById(R.id.delete_rl).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.settle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.selectdevicerecycler)).getAdapter().getItemCount());
        assertNull(backend.find("devices", "child_device_id", "5550001111"));
    }

    @Test
    public void editChildDeviceAndChildInfo() throws Exception {
        Backend backend = Launcher.backend();
        Launcher.startSignedIn(PARENT);
        Activity settings = openSettings(reported(backend));
        assertEquals("64%", text(row(settings, R.id.child_device_rv, 0), R.id.battery_status_tv));
        row(settings, R.id.child_device_rv, 0).performClick();
        Activity device = Launcher.next(settings);
        int age = java.time.Period.between(java.time.LocalDate.of(2013, 9, 12), java.time.LocalDate.now()).getYears();
        assertEquals("Age: " + age + " year", text(device.getWindow().getDecorView(), R.id.last_activity_tv));
        CompoundButton protect = device.findViewById(R.id.mSwitch);
        assertEquals(false, protect.isChecked());
        protect.setPressed(true);
        protect.performClick();
        Launcher.settle();
        assertEquals("0", backend.find("device_settings", "child_device_id", "5550001111").getString("status"));
        CompoundButton newApps = device.findViewById(R.id.block_apps_switch);
        newApps.setPressed(true);
        newApps.performClick();
        Launcher.settle();
        assertEquals("0 " + device.getString(R.string.tap_to_allow_newly_installed_apps_from_google_play_store),
                backend.find("block_new_apps", "child_device_id", "5550001111").getString("status") + " " + text(device.getWindow().getDecorView(), R.id.new_app_msg_tv));

        device.findViewById(R.id.edit_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.avatar_btn).performClick();
        pickAvatar(device, sydazo.welmeza.Fragments.FragmentBoyAvatarDialog.class, R.id.bavatar1_iv);
        assertEquals("https://admin.backend.example/uploads/avatars/boy1.png",
                backend.find("devices", "child_device_id", "5550001111").getString("child_image"));

        device.findViewById(R.id.child_name_tv).performClick();
        Activity info = Launcher.next(device);
        TextView name = info.findViewById(R.id.child_name_et);
        assertEquals("Sam", name.getText().toString());
        name.setText("Sammy");
        info.findViewById(R.id.save_btn).performClick();
        Launcher.settle();
        assertEquals("Sammy", backend.find("devices", "child_device_id", "5550001111").getString("child_name"));

        // a picked avatar passes the save button's checks first: a full name is refused
        name.setText("Sammy Lee");
        info.findViewById(R.id.select_avatar_tv).performClick();
        pickAvatar(info, sydazo.welmeza.Fragments.FragmentGirlAvatarDialog.class, R.id.gavatar2_iv);
        assertEquals(info.getString(R.string.please_enter_child_first_name_only), name.getError().toString());
        assertEquals("Sammy", backend.find("devices", "child_device_id", "5550001111").getString("child_name"));
        name.setText("Sammy");
        info.findViewById(R.id.select_avatar_tv).performClick();
        pickAvatar(info, sydazo.welmeza.Fragments.FragmentGirlAvatarDialog.class, R.id.gavatar2_iv);
        assertEquals("https://admin.backend.example/uploads/avatars/girl2.png",
                backend.find("devices", "child_device_id", "5550001111").getString("child_image"));

        // reopened from the start, the screen shows what was saved
        Activity again = openEditDevice(reported(backend));
        assertEquals(true, ((CompoundButton) again.findViewById(R.id.mSwitch)).isChecked());
        assertEquals(again.getString(R.string.name_with_colon) + "Sammy", text(again.getWindow().getDecorView(), R.id.child_name_tv));
    }

    @Test
    public void accountScreens() throws Exception {
        Backend backend = Launcher.backend();
        Activity settings = openSettings(Launcher.startSignedIn(PARENT));
        // the device whose notifications are set: Sam's, chosen on the device list (an unpaid plan
        // opens no dashboard, so the choice is laid in the session here)
        new DataManager(settings).setChildDeviceId("5550001111");
        settings.findViewById(R.id.name_tv).performClick();
        Activity edit = Launcher.next(settings);
        ((TextView) edit.findViewById(R.id.first_name_et)).setText("Alex Smith");
        edit.findViewById(R.id.save_btn).performClick();
        Launcher.settle();
        assertEquals("Alex Smith", backend.find("parents", "parent_id", "101").getString("parent_name"));
        assertEquals("Alex Smith", text(settings.getWindow().getDecorView(), R.id.name_tv));

        settings.findViewById(R.id.notif_rl).performClick();
        Activity toggles = Launcher.next(settings);
        View geofence = row(toggles, R.id.settingsRecyclerView, 2);
        assertEquals("Geofence", text(geofence, R.id.setting_title_tv));
        CompoundButton toggle = geofence.findViewById(R.id.setting_switch);
        assertEquals(false, toggle.isChecked());
        toggle.setPressed(true);
        toggle.performClick();
        Launcher.settle();
        settings.findViewById(R.id.notif_rl).performClick();
        assertEquals(true, ((CompoundButton) row(Launcher.next(settings), R.id.settingsRecyclerView, 2).findViewById(R.id.setting_switch)).isChecked());

        settings.findViewById(R.id.helpBtn).performClick();
        Activity help = Launcher.next(settings);
        ((TextView) help.findViewById(R.id.subject_et)).setText("Hello");
        ((TextView) help.findViewById(R.id.message_et)).setText("How do I add a device?");
        help.findViewById(R.id.submit_button).performClick();
        Launcher.settle();
        assertEquals(View.VISIBLE, help.findViewById(R.id.success_note).getVisibility());
        assertEquals("Hello", backend.table("mails").get(0).getString("subject"));

        settings.findViewById(R.id.enable_pin_btn).performClick();
        assertEquals("sydazo.welmeza.Activities.EnablePinActivity", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.choose_language_ll).performClick();
        assertEquals("sydazo.welmeza.Activities.ChooseLanguageActivity", shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.pass_et).performClick();
        edit = Launcher.next(settings);
        ((TextView) edit.findViewById(R.id.new_pass_et)).setText("NewPass123");
        ((TextView) edit.findViewById(R.id.conf_pass_et)).setText("NewPass123");
        edit.findViewById(R.id.save_btn).performClick();
        Launcher.settle();
        assertEquals("NewPass123", backend.find("parents", "parent_id", "101").getString("parent_password"));

        settings.findViewById(R.id.add_account_btn).performClick();
        edit = Launcher.next(settings);
        ((TextView) edit.findViewById(R.id.parentNameEditText)).setText("Jo Parent");
        ((TextView) edit.findViewById(R.id.emailEditText)).setText("jo@example.com");
        ((TextView) edit.findViewById(R.id.passwordEditText)).setText("Secret123");
        edit.findViewById(R.id.addAccountButton).performClick();
        Launcher.settle();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.email_tv).performClick();
        edit = Launcher.next(settings);
        ((TextView) edit.findViewById(R.id.new_email_et)).setText("alex@example.com");
        ((TextView) edit.findViewById(R.id.conf_email_et)).setText("alex@example.com");
        edit.findViewById(R.id.save_btn).performClick();
        Launcher.settle();
        assertEquals("alex@example.com", backend.find("parents", "parent_id", "101").getString("parent_email"));
        // the sign-in screen follows; the parent added above signs in there
        Activity login = Launcher.next(edit);
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-7");
        ((TextView) login.findViewById(R.id.user_email_et)).setText("jo@example.com");
        ((TextView) login.findViewById(R.id.pass_et)).setText("Secret123");
        login.findViewById(R.id.loginBtn).performClick();
        Launcher.settle();
        assertEquals("sydazo.welmeza.Activities.ResendConsentActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        backend.delete("consent_pending", "parent_email", "jo@example.com"); // Jo confirms the consent mail
        login.findViewById(R.id.loginBtn).performClick();
        Launcher.settle();
        assertEquals("sydazo.welmeza.Activities.SelectDevicesActivity", shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAccountInBothSteps() throws Exception {
        Backend backend = Launcher.backend();
        Activity settings = openSettings(Launcher.startSignedIn(PARENT));
        settings.findViewById(R.id.delete_account_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launcher.settle();
        assertNull(backend.find("parents", "parent_id", "101"));
        assertTrue(backend.where("devices", "parent_id", "101").isEmpty());
        assertTrue(settings.isFinishing());
        assertEquals("", new DataManager(settings).getParentId());
        assertEquals("sydazo.welmeza.Activities.FirstSelectActivity", Launcher.startApp().getClass().getName());
    }

    @Test
    public void pushMessagesTokenAndNotificationList() throws Exception {
        Backend backend = Launcher.backend();
        Launcher.startSignedIn(PARENT);
        Activity main = reported(backend);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("parent").addData("title", "Call Blocking")
                .addData("body", "Sam left School").addData("child_device_id", "5550001111").build());
        Notification shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Sam left School", shadowOf(shown).getContentText());
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        Activity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Launcher.settle();
        assertEquals(sydazo.welmeza.Fragments.CallBlocksFragment.class,
                ((FragmentActivity) opened).getSupportFragmentManager().findFragmentById(R.id.container).getClass());
        View header = ((NavigationView) opened.findViewById(R.id.nvMain)).getHeaderView(0);
        assertEquals("Sam 64%", text(header, R.id.f_name_tv) + " " + text(header, R.id.battery_status_tv));

        service.onNewToken("token-42");
        Launcher.settle();
        assertEquals("token-42", new DataManager(main).getFirebaseToken());
        assertEquals("token-42", backend.find("parent_tokens", "parent_id", "101").getString("firebase_token"));

        NavigationView nav = opened.findViewById(R.id.nvMain);
        ((MainActivity) opened).onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_notification));
        Launcher.settle();
        assertEquals(3, ((RecyclerView) opened.findViewById(R.id.notification_rv)).getAdapter().getItemCount());
        assertEquals("Sam reached today's screen-time limit", text(row(opened, R.id.notification_rv, 0), R.id.descp_tv));

        // signed out, the tap leads to the sign-in first
        new DataManager(main).setLoggedIn(false);
        service.onMessageReceived(new RemoteMessage.Builder("parent").addData("title", "Drive Safe").addData("body", "Trip").build());
        Intent login = null;
        for (Notification posted : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("Drive Safe".equals(String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                login = shadowOf(posted.contentIntent).getSavedIntent();
            }
        }
        assertEquals("sydazo.welmeza.Activities.ActivityLogin", login.getComponent().getClassName());
        assertEquals("Drive Safe", login.getStringExtra("notification_title"));

        // a title that opens no screen of its own: signed in, the device list opens
        Activity signIn = Robolectric.buildActivity(sydazo.welmeza.Activities.ActivityLogin.class,
                new Intent(login).putExtra("notification_title", "Weekly Report")).setup().get();
        ((TextView) signIn.findViewById(R.id.user_email_et)).setText(PARENT);
        ((TextView) signIn.findViewById(R.id.pass_et)).setText("Parent123");
        signIn.findViewById(R.id.loginBtn).performClick();
        Launcher.settle();
        assertEquals("sydazo.welmeza.Activities.SelectDevicesActivity", shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void errorBranches() throws Exception {
        Backend backend = Launcher.backend();
        Launcher.startSignedIn(PARENT);
        Activity list = reported(backend);
        // the plan is unpaid (no trial): choosing Sam opens the expired-plan screen, not the dashboard
        row(list, R.id.selectdevicerecycler, 0).findViewById(R.id.top_ll).performClick();
        assertEquals(TrialRestrictionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        Activity settings = openSettings(list);
        settings.findViewById(R.id.add_account_btn).performClick();
        Activity add = Launcher.next(settings);
        ((TextView) add.findViewById(R.id.parentNameEditText)).setText("Al");
        add.findViewById(R.id.addAccountButton).performClick();
        assertEquals(add.getString(R.string.enter_at_least_3_characters), ((TextView) add.findViewById(R.id.parentNameEditText)).getError().toString());
        ((TextView) add.findViewById(R.id.parentNameEditText)).setText("Alex Again");
        ((TextView) add.findViewById(R.id.emailEditText)).setText(PARENT);
        ((TextView) add.findViewById(R.id.passwordEditText)).setText("Secret123");
        add.findViewById(R.id.addAccountButton).performClick();
        Launcher.settle();
        assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.name_tv).performClick();
        Activity edit = Launcher.next(settings);
        TextView name = edit.findViewById(R.id.first_name_et);
        name.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals(edit.getString(R.string.no_filed_empty), name.getError().toString());

        settings.findViewById(R.id.email_tv).performClick();
        edit = Launcher.next(settings);
        TextView email = edit.findViewById(R.id.new_email_et);
        email.setText("not-an-email");
        ((TextView) edit.findViewById(R.id.conf_email_et)).setText("not-an-email");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals(edit.getString(R.string.valid_email), email.getError().toString());
        // an email another parent uses: the server's error shows, nothing changes
        email.setText("demo@parentalvalues.example");
        ((TextView) edit.findViewById(R.id.conf_email_et)).setText("demo@parentalvalues.example");
        edit.findViewById(R.id.save_btn).performClick();
        Launcher.settle();
        assertEquals("parent@example.com", backend.find("parents", "parent_id", "101").getString("parent_email"));
        assertNull(shadowOf(edit).getNextStartedActivity());

        Activity info = openEditDevice(reported(backend));
        info.findViewById(R.id.child_name_tv).performClick();
        info = Launcher.next(info);
        TextView childName = info.findViewById(R.id.child_name_et);
        childName.setText("Sam Lee");
        info.findViewById(R.id.save_btn).performClick();
        assertEquals(info.getString(R.string.please_enter_child_first_name_only), childName.getError().toString());
        assertEquals("Sam", backend.find("devices", "child_device_id", "5550001111").getString("child_name"));
    }

    // ---- the screens on the way

    /** The app started again: the device list shows what the children's devices reported (device_state). */
    private static Activity reported(Backend backend) throws Exception {
        Activity list = Launcher.startApp();
        Launcher.settle();
        return list;
    }

    private static Activity openFirst(Activity list) throws Exception {
        row(list, R.id.selectdevicerecycler, 0).findViewById(R.id.top_ll).performClick();
        return Launcher.next(list);
    }

    private static Activity openSettings(Activity list) throws Exception {
        list.findViewById(R.id.setting_icon).performClick();
        return Launcher.next(list);
    }

    private static Activity openEditDevice(Activity list) throws Exception {
        Activity settings = openSettings(list);
        row(settings, R.id.child_device_rv, 0).performClick();
        return Launcher.next(settings);
    }

    /** In the avatar picker that is open, picks one avatar of the boy or girl page and taps Done. */
    private static void pickAvatar(Activity screen, Class<?> page, int avatar) throws Exception {
        Launcher.settle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        for (Fragment shown : picker.getChildFragmentManager().getFragments()) {
            if (page.isInstance(shown)) {
                shown.getView().findViewById(avatar).performClick();
                shown.getView().findViewById(R.id.done_btn).performClick();
            }
        }
        Launcher.settle();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView recycler = screen.findViewById(list);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
