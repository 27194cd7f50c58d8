package sydazo.welmeza.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.navigation.NavigationView;
import com.welmeza.parentalvaluesparent.R;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.hbb20.CountryCodePicker;
import com.triggertrap.seekarc.SeekArc;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import app.room.utils.LocationHistoryUtils;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.Activities.LiveTrackingActivity;
import sydazo.welmeza.Firebase.MyFirebaseMessagingService;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.DataManager;

/** The location area's jobs, each from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {
    static Backend backend;

    /** The stand-in (kept to read what it holds) and the app signed in as the seed's parent: the device list. */
    static Activity start() throws Exception {
        backend = Launcher.backend();
        return Launcher.startSignedIn("parent@example.com");
    }

    @Test
    public void familyMapShowsEachDeviceAtItsLastPoint() throws Exception {
        Activity list = start();
        List<Marker> shown = markers(list, "googleMap");
        until(() -> shown.size() == 1);
        assertEquals(40.7484, shown.get(0).getPosition().latitude, 1e-4);

        list.findViewById(R.id.fullScreen).performClick();
        Activity full = Launcher.next(list);
        List<Marker> fullShown = markers(full, "googleMap");
        until(() -> fullShown.size() == 1);
        assertEquals(-73.9857, fullShown.get(0).getPosition().longitude, 1e-4);

        // the demo device's last point comes with no battery level
        Activity demo = openDemo();
        backend.find("locations", "id", "L9").put("battery", "");
        Activity main = drawer(demo, R.id.nav_family_map);
        Fragment map = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
        List<Marker> drawn = markers(map, "googleMap");
        until(() -> drawn.size() == 1);
        View row = row(map.getView().findViewById(R.id.locations_rv), 0);
        assertEquals(51.5079, drawn.get(0).getPosition().latitude, 1e-4);
        assertEquals("Home %", text(row, R.id.address_tv) + " " + text(row, R.id.battery_status_tv));
        assertEquals(todayAt("10:30:00"), text(row, R.id.date_time_tv));
    }

    @Test
    public void geofencesAddEditSwitchDelete() throws Exception {
        Activity fences = Launcher.next(push("Geofence"));
        RecyclerView list = fences.findViewById(R.id.geofence_rl);
        assertEquals(2, list.getAdapter().getItemCount());

        // add: the screen's own check on an empty name, then a place chosen, a radius and a name
        fences.findViewById(R.id.add_rl).performClick();
        Activity add = Launcher.next(fences);
        add.findViewById(R.id.saveButton).performClick();
        assertEquals("No field may be empty", ((TextView) add.findViewById(R.id.fenceNameInput)).getError().toString());
        Object search = ((FragmentActivity) add).getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);
        ((PlaceSelectionListener) field(search, "listener")).onPlaceSelected(place(40.7411, -73.9897));
        SeekBar radius = add.findViewById(R.id.radiusSeekBar);
        radius.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        radius.setProgress(250);
        assertEquals(250.0, field(((List<?>) field(field(add, "googleMap"), "circles")).get(0), "radius"));
        ((TextView) add.findViewById(R.id.fenceNameInput)).setText("Park");
        add.findViewById(R.id.saveButton).performClick();
        Launcher.settle();
        assertTrue(add.isFinishing());
        JSONObject park = backend.find("geofences", "fence_name", "Park");
        assertEquals("40.7411 -73.9897 250.0 leave_enter", park.get("latitude") + " " + park.get("longitude") + " " + park.get("radius") + " " + park.get("status"));

        // reopened, it shows; edit its name
        fences = reopen(fences);
        list = fences.findViewById(R.id.geofence_rl);
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 2);
        assertEquals("Park", text(row, R.id.fence_name));
        row.findViewById(R.id.edit_btn).performClick();
        Activity edit = Launcher.next(fences);
        ((TextView) edit.findViewById(R.id.fenceNameInput)).setText("Park West");
        edit.findViewById(R.id.saveButton).performClick();
        Launcher.settle();
        assertEquals("Park West 40.7411 250.0", park.get("fence_name") + " " + park.get("latitude") + " " + park.get("radius"));

        // switch arrival off and on again
        fences = reopen(fences);
        row = row(fences.findViewById(R.id.geofence_rl), 2);
        touch(row.findViewById(R.id.arrive_switch));
        assertEquals("leave", park.get("status"));
        touch(row.findViewById(R.id.arrive_switch));
        assertEquals("leave_enter", park.get("status"));
        // the fence is gone at the server: the answer is shown and the switch is put back
        backend.table("geofences").remove(park);
        touch(row.findViewById(R.id.arrive_switch));
        assertEquals("No fence found", ShadowToast.getTextOfLatestToast());
        assertTrue(((CompoundButton) row(fences.findViewById(R.id.geofence_rl), 2).findViewById(R.id.arrive_switch)).isChecked());
        backend.table("geofences").add(park);

        // its own screen (opened from its map image) deletes it
        row.findViewById(R.id.map_iv).performClick();
        Activity detail = Launcher.next(fences);
        assertEquals("Park West", text(detail.getWindow().getDecorView(), R.id.title));
        detail.findViewById(R.id.remove_cv).performClick();
        Launcher.settle();
        assertTrue(detail.isFinishing());
        assertEquals(null, backend.find("geofences", "fence_name", "Park West"));
        fences = reopen(fences);
        assertEquals(2, ((RecyclerView) fences.findViewById(R.id.geofence_rl)).getAdapter().getItemCount());

        // a row's delete
        row(fences.findViewById(R.id.geofence_rl), 0).findViewById(R.id.remove_btn).performClick();
        Launcher.settle();
        assertEquals(1, ((RecyclerView) fences.findViewById(R.id.geofence_rl)).getAdapter().getItemCount());
        assertEquals(1, backend.where("geofences", "child_device_id", "5550001111").size());
    }

    @Test
    public void locationHistoryShowsThePointsAndKeepsThem() throws Exception {
        Activity main = drawer(openDemo(), R.id.nav_geolocation);
        Activity history = Launcher.next(main);
        List<Marker> shown = markers(history, "googleMap");
        until(() -> shown.size() == 1);
        assertEquals(51.5079, shown.get(0).getPosition().latitude, 1e-4);
        RecyclerView points = history.findViewById(R.id.locations_rv);
        assertEquals(2, points.getAdapter().getItemCount());
        View older = row(points, 1);
        assertEquals(Backend.day(2, "MM-dd-yyyy"), text(older, R.id.date_tv));
        older.performClick();
        until(() -> shown.size() == 1 && Math.abs(shown.get(0).getPosition().latitude - 51.5007) < 1e-4);
        assertTrue(LocationHistoryUtils.Companion.of(history).hasLocationHistory("2525252525"));

        // the points stay in the local cache: reopened while the server has none, they show again
        backend.table("locations").clear();
        history = reopen(history);
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.locations_rv)).getAdapter().getItemCount());

        // a newer point at the stand-in: reopened, the cached newest marker gives way to it, one marker
        backend.insert("locations", new JSONObject().put("child_device_id", "2525252525").put("days_ago", 0)
                .put("time", "11:45:00").put("latitude", "51.5033").put("longitude", "-0.1196"));
        List<Marker> now = markers(reopen(history), "googleMap");
        until(() -> now.size() == 1 && Math.abs(now.get(0).getPosition().latitude - 51.5033) < 1e-4);
    }

    @Test
    public void safeDriveTripsLimitAppsCallsNumbers() throws Exception {
        MainActivity main = push("Drive Safe");
        Activity live = Launcher.next(main);
        assertEquals(LiveTrackingActivity.class, live.getClass());
        assertEquals(40.7484, markers(live, "map").get(0).getPosition().latitude, 1e-4);

        // the trips, newest first; one trip's points with their speeds
        live.findViewById(R.id.drive_history_btn).performClick();
        Activity trips = Launcher.next(live);
        RecyclerView tripList = trips.findViewById(R.id.rideHistoryRecyclerView);
        assertEquals(2, tripList.getAdapter().getItemCount());
        row(tripList, 0).performClick();
        Activity trip = Launcher.next(trips);
        assertEquals(3, ((List<?>) field(trip, "markerPoints")).size());
        // the directions stand-in routes through them in order: one line, a marker at each end
        List<?> lines = (List<?>) field(field(trip, "googleMap"), "polylines");
        assertEquals(1, lines.size());
        assertEquals(field(trip, "markerPoints"), field(lines.get(0), "points"));
        assertEquals(2, markers(trip, "googleMap").size());

        // the speed limit: 55 with today's trip past it once; removed, then set to 65
        live.findViewById(R.id.speed_limit_rl).performClick();
        Activity limit = Launcher.next(live);
        assertEquals("55 Remove Limit", text(limit.getWindow().getDecorView(), R.id.speedValueText) + " " + ((TextView) limit.findViewById(R.id.limitButton)).getText());
        limit.findViewById(R.id.limitButton).performClick();
        Launcher.settle();
        assertEquals("", backend.find("safedrive_settings", "child_device_id", "5550001111").optString("allowed_limit"));
        ((SeekArc) limit.findViewById(R.id.seekArc)).setProgress(65);
        limit.findViewById(R.id.limitButton).performClick();
        Launcher.settle();
        limit = reopen(limit);
        assertEquals("65 Remove Limit", text(limit.getWindow().getDecorView(), R.id.speedValueText) + " " + ((TextView) limit.findViewById(R.id.limitButton)).getText());

        // apps while driving: one, then all
        live.findViewById(R.id.apps_limit_rl).performClick();
        Activity apps = Launcher.next(live);
        RecyclerView appList = apps.findViewById(R.id.safeDriveAppsRecycler);
        assertEquals(6, appList.getAdapter().getItemCount());
        touch(row(appList, 2).findViewById(R.id.app_switch));
        assertEquals("1", status("safedrive_apps", "package_name", "com.google.android.youtube", "app_status"));
        touch(apps.findViewById(R.id.blockAllSwitch));
        assertEquals(6, backend.where("safedrive_apps", "app_status", "1").size() - 1);
        assertTrue(((CompoundButton) reopen(apps).findViewById(R.id.blockAllSwitch)).isChecked());

        // calls while driving: blocked; allowed numbers: one added, one deleted
        live.findViewById(R.id.calls_limit_rl).performClick();
        Activity calls = Launcher.next(live);
        touch(calls.findViewById(R.id.allCallsSwitch));
        assertEquals("0", status("safedrive_settings", "child_device_id", "5550001111", "all_calls_status"));
        calls = reopen(calls);
        assertTrue(((CompoundButton) calls.findViewById(R.id.allCallsSwitch)).isChecked());
        calls.findViewById(R.id.addContactButton).performClick();
        Activity add = Launcher.next(calls);
        ((TextView) add.findViewById(R.id.nameEditText)).setText("Grandma");
        ((CountryCodePicker) add.findViewById(R.id.countryCodePicker)).setCountryForNameCode("US");
        ((TextView) add.findViewById(R.id.numberEditText)).setText("2015550123");
        add.findViewById(R.id.saveNumberButton).performClick();
        Launcher.settle();
        assertEquals("Number added successfully", ShadowToast.getTextOfLatestToast());
        calls = reopen(calls);
        RecyclerView numbers = calls.findViewById(R.id.numbersRecyclerView);
        assertEquals(2, numbers.getAdapter().getItemCount());
        row(numbers, 0).findViewById(R.id.icon).performClick();
        Launcher.settle();
        assertEquals(1, numbers.getAdapter().getItemCount());
        assertEquals("Grandma +12015550123", text(reopen(calls).findViewById(R.id.numbersRecyclerView), R.id.title)
                + " " + backend.find("safedrive_numbers", "child_device_id", "5550001111").get("phone_number"));
    }

    @Test
    public void fenceLimitAndNoFences() throws Exception {
        MainActivity main = push("Geofence");
        for (int i = 0; i < 3; i++) {
            backend.insert("geofences", new JSONObject(backend.find("geofences", "id", "G1").toString()).put("id", "F" + i));
        }
        Activity fences = reopen(Launcher.next(main));
        assertEquals(5, ((RecyclerView) fences.findViewById(R.id.geofence_rl)).getAdapter().getItemCount());
        fences.findViewById(R.id.add_rl).performClick();
        assertEquals("Fence limit is over", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(fences).getNextStartedActivity());
        // a fence deleted from its row frees a place for a new one
        row(fences.findViewById(R.id.geofence_rl), 0).findViewById(R.id.remove_btn).performClick();
        Launcher.settle();
        fences.findViewById(R.id.add_rl).performClick();
        assertTrue(shadowOf(fences).getNextStartedActivity() != null);

        backend.table("geofences").clear();
        fences = reopen(fences);
        assertEquals(View.VISIBLE, fences.findViewById(R.id.family_tv_detail).getVisibility());
        assertEquals(View.GONE, fences.findViewById(R.id.geofence_rl).getVisibility());
    }

    @Test
    public void safeDriveRulesAndErrors() throws Exception {
        Activity live = Launcher.next(push("Drive Safe"));
        // a limit under 20 is refused and not sent
        live.findViewById(R.id.speed_limit_rl).performClick();
        Activity limit = Launcher.next(live);
        limit.findViewById(R.id.limitButton).performClick();
        Launcher.settle();
        ((SeekArc) limit.findViewById(R.id.seekArc)).setProgress(10);
        limit.findViewById(R.id.limitButton).performClick();
        Launcher.settle();
        assertEquals("You cannot set a speed limit less than 20", text(limit.getWindow().getDecorView(), R.id.speedLimitDescText));
        assertEquals("", status("safedrive_settings", "child_device_id", "5550001111", "allowed_limit"));

        // a number made invalid after a valid one is refused; a number already there is answered so
        live.findViewById(R.id.calls_limit_rl).performClick();
        Activity calls = Launcher.next(live);
        calls.findViewById(R.id.addContactButton).performClick();
        Activity add = Launcher.next(calls);
        ((CountryCodePicker) add.findViewById(R.id.countryCodePicker)).setCountryForNameCode("US");
        ((TextView) add.findViewById(R.id.nameEditText)).setText("Mom");
        ((TextView) add.findViewById(R.id.numberEditText)).setText("2015550100");
        ((TextView) add.findViewById(R.id.numberEditText)).setText("20155");
        add.findViewById(R.id.saveNumberButton).performClick();
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.numberEditText)).setText("2015550100");
        add.findViewById(R.id.saveNumberButton).performClick();
        Launcher.settle();
        assertEquals("This number is already added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.where("safedrive_numbers", "child_device_id", "5550001111").size());

        // no trips: the empty view
        backend.table("trips").clear();
        live.findViewById(R.id.drive_history_btn).performClick();
        assertEquals(View.VISIBLE, Launcher.next(live).findViewById(R.id.no_result_notfound_rl).getVisibility());
    }

    @Test
    public void theDemoAccountOnlyReadsSafeDriveApps() throws Exception {
        Activity live = Launcher.next(push("demo@parentalvalues.example", "2525252525", "Drive Safe"));
        live.findViewById(R.id.apps_limit_rl).performClick();
        Activity apps = Launcher.next(live);
        touch(apps.findViewById(R.id.blockAllSwitch));
        assertEquals("Demo", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.where("safedrive_apps", "app_status", "1").size() - 1);
        assertTrue(new DataManager(apps).isDemoMode());
    }

    static String status(String table, String key, String value, String field) {
        return backend.find(table, key, value).optString(field);
    }

    // ---- helpers: the device list's first device, the drawer, rows, and what the maps stand-in keeps

    /** The app started again: the device list as the stand-in reports it. */
    static Activity reported() throws Exception {
        Activity list = Launcher.startApp();
        Launcher.settle();
        return list;
    }

    /** The demo parent's device list, its device chosen: the main screen (an unpaid parent's row opens nothing). */
    static Activity openDemo() throws Exception {
        backend = Launcher.backend();
        Launcher.startSignedIn("demo@parentalvalues.example");
        Activity list = reported();
        row(list.findViewById(R.id.selectdevicerecycler), 0).findViewById(R.id.top_ll).performClick();
        return Launcher.next(list);
    }

    /** Sam's parent signed in gets a push with this title about Sam's device and taps it: the main screen it opens. */
    static MainActivity push(String title) throws Exception {
        return push("parent@example.com", "5550001111", title);
    }

    static MainActivity push(String email, String device, String title) throws Exception {
        backend = Launcher.backend();
        Launcher.startSignedIn(email);
        reported();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("parent").addData("title", title)
                .addData("body", title).addData("child_device_id", device).build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Launcher.settle();
        return main;
    }

    static Activity drawer(Activity main, int item) throws Exception {
        NavigationView nav = main.findViewById(R.id.nvMain);
        ((MainActivity) main).onNavigationItemSelected(nav.getMenu().findItem(item));
        Launcher.settle();
        return main;
    }

    /** The screen left and opened again. */
    static Activity reopen(Activity screen) throws Exception {
        screen.finish();
        Activity again = Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
        Launcher.settle();
        return again;
    }

    /** A finger on a switch: the touch, then the toggle. */
    static void touch(View view) throws Exception {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        Launcher.settle();
    }

    /** A place the search box reports. */
    static Place place(double latitude, double longitude) {
        return new Place() {
            public String getName() { return "Park"; }
            public String getAddress() { return "Park Avenue"; }
            public String getPhoneNumber() { return null; }
            public LatLng getLatLng() { return new LatLng(latitude, longitude); }
            public Boolean isOpen() { return true; }
            public Double getRating() { return null; }
            public Integer getUserRatingsTotal() { return null; }
        };
    }

    static View row(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return recycler.getChildAt(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String todayAt(String time) {
        return java.time.LocalDate.now() + " " + time;
    }

    /** Settles until the condition holds (avatars load off the main thread before markers show). */
    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            Launcher.settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static Object field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look further up
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The markers the screen's map holds (the maps stand-in keeps them). */
    @SuppressWarnings("unchecked")
    static List<Marker> markers(Object screen, String mapField) throws Exception {
        return (List<Marker>) field(field(screen, mapField), "markers");
    }
}
