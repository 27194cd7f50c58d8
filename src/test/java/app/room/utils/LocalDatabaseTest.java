package app.room.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.apps.model.AllAppRecord;
import app.blocker.AppBlockerLocal;
import app.info.AppData;
import app.info.AppInfo;
import app.location.model.LocationHistory;
import app.screentime.model.ScreenTime;
import child.profile.ChildData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local caches, used through the room helpers as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /** The helpers write on a background coroutine: wait until the row is there. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void childDeviceListIsCachedAndReadBack() throws Exception {
        String answer = "{\"message\":\"Success\",\"status\":200,\"payment_details\":{},\"profile_info\":["
                + "{\"parent_id\":\"PV-7\",\"child_device_id\":\"dev-1\",\"child_name\":\"Ann\",\"age\":\"9\"},"
                + "{\"parent_id\":\"PV-7\",\"child_device_id\":\"dev-2\",\"child_name\":\"Bob\",\"age\":\"12\"}]}";
        ChildData fromServer = new Gson().fromJson(answer, ChildData.class);
        ChildDataRoomUtils utils = ChildDataRoomUtils.Companion.getInstance(context);
        utils.insertChildData(new ChildData(fromServer.getProfileInfo().get(0).getParentId(),
                fromServer.getProfileInfo().get(0).getChildDeviceId(), fromServer.getMessage(),
                fromServer.getStatus(), fromServer.getPaymentDetails(), fromServer.getProfileInfo()));
        waitFor(() -> utils.hasChildData("PV-7"));

        ChildData stored = new ChildDataRoomUtils().getChildData();
        assertEquals(2, stored.getAll().size());
        assertEquals("Bob", stored.getAll().get(1).getName());
        assertEquals("dev-2", stored.getAll().get(1).getDeviceId());
    }

    @Test
    public void appIconsOfAChildReplaceTheOldOnes() throws Exception {
        AppIconsRoomUtils utils = AppIconsRoomUtils.Companion.from(context);
        ArrayList<AppData> first = new ArrayList<>();
        first.add(new AppData("old.png", "Games", "com.old", "Old"));
        utils.insertAppIcons(new AppInfo(0, "dev-icons", "Old", "com.old", "old.png", "Games", first));
        waitFor(() -> utils.hasAppIcons("dev-icons"));
        ArrayList<AppData> second = new ArrayList<>();
        second.add(new AppData("chat.png", "Social", "com.chat", "Chat"));
        second.add(new AppData("maps.png", "Travel", "com.maps", "Maps"));
        utils.insertAppIcons(new AppInfo(0, "dev-icons", "Chat", "com.chat", "chat.png", "Social", second));
        // one read each time: between the delete and the insert the device has no row
        waitFor(() -> {
            AppInfo icons = utils.getAppIcons("dev-icons");
            return icons != null && icons.getApps().size() == 2;
        });

        AppInfo stored = utils.getAppIcons("dev-icons");
        assertEquals("com.maps", stored.getAll().get(1).getPackageName());
        assertEquals("Social", stored.getApps().get(0).getCategory());
        assertNull(utils.getAppIcons("dev-other"));
    }

    @Test
    public void blockedAppsListIsCachedAndReadBack() throws Exception {
        String answer = "{\"All_apps\":[{\"package_name\":\"com.game\",\"app_name\":\"Game\",\"app_status\":\"1\"}]}";
        AppBlockerLocal fromServer = new Gson().fromJson(answer, AppBlockerLocal.class);
        AppBlockerUtils utils = AppBlockerUtils.Companion.getInstance(context);
        utils.insertAppBlocker(new AppBlockerLocal(0, "dev-block", fromServer.getAllApps(), "Success", 200));
        waitFor(() -> utils.hasAppBlocker("dev-block"));

        AllAppRecord app = utils.getAppBlocker("dev-block").getAllApps().get(0);
        assertEquals("com.game", app.getPackageName());
        assertEquals("1", app.getAppStatus());

        utils.deleteData("dev-block");
        waitFor(() -> !utils.hasAppBlocker("dev-block"));
    }

    @Test
    public void locationHistoryIsCachedAndReadBack() throws Exception {
        String answer = "{\"child_device_id\":\"dev-loc\",\"message\":\"Success\",\"status\":200,\"Location\":["
                + "{\"latitude\":48.85,\"longitude\":2.35,\"location_updated_date_time\":\"2026-12-01 10:00\"}]}";
        LocationHistory fromServer = new Gson().fromJson(answer, LocationHistory.class);
        LocationHistoryUtils utils = LocationHistoryUtils.Companion.of(context);
        utils.insertLocationHistory(fromServer);
        waitFor(() -> utils.hasLocationHistory("dev-loc"));

        LocationHistory stored = utils.getLocationHistory("dev-loc");
        assertEquals(48.85, stored.getLocations().get(0).getLatitude(), 1e-9);
        assertEquals("2026-12-01 10:00", stored.getLocations().get(0).getLocationUpdatedDateTime());
    }

    private static ScreenTime limits(String status, String monday, String sunday) {
        return new ScreenTime(0, "dev-st", "PV-7", "com.video", status, monday, "00:00", "00:00", "00:00", "00:00", "00:00", sunday);
    }

    @Test
    public void perAppScreenTimeLimitsAreSavedWholeOrByDay() {
        ScreenTimeRepository repository = ScreenTimeRepository.Companion.getRepository(context);
        repository.saveScreenTime(limits("1", "01:30", "02:00"), "All");
        repository.saveScreenTime(limits("1", "09:99", "00:45"), "Sunday");

        ScreenTime stored = repository.getScreenTime("dev-st", "com.video");
        assertEquals("01:30", stored.getMonday());
        assertEquals("00:45", stored.getSunday());

        repository.saveScreenTime(limits("0", "00:10", "00:20"), "All");
        stored = repository.getScreenTime("dev-st", "com.video");
        assertEquals("00:10", stored.getMonday());
        assertEquals("0", stored.getTimelyStatus());
    }

    @Test
    public void logoutClearsAllCaches() throws Exception {
        AppBlockerUtils blocker = AppBlockerUtils.Companion.getInstance(context);
        blocker.insertAppBlocker(new AppBlockerLocal(0, "dev-out", new ArrayList<>(), "Success", 200));
        LocationHistoryUtils locations = LocationHistoryUtils.Companion.getInstance(context);
        locations.insertLocationHistory(new LocationHistory(0, "dev-out", new ArrayList<>(), "Success", 200));
        ChildDataRoomUtils children = ChildDataRoomUtils.Companion.getInstance(context);
        children.insertChildData(new ChildData("PV-out", "dev-out", "Success", 200, null, new ArrayList<>()));
        ScreenTimeRepository screenTime = ScreenTimeRepository.Companion.getInstance(context);
        screenTime.saveScreenTime(new ScreenTime(0, "dev-out", "PV-out", "com.x", "1", "", "", "", "", "", "", ""), "All");
        waitFor(() -> blocker.hasAppBlocker("dev-out") && locations.hasLocationHistory("dev-out")
                && children.hasChildData("PV-out"));

        // what the main screen's logout does
        blocker.clearAppBlockers();
        children.clearChildData();
        screenTime.clearAll();
        locations.clearLocationHistory();

        assertFalse(blocker.hasAppBlocker("dev-out"));
        assertFalse(locations.hasLocationHistory("dev-out"));
        assertNull(children.getChildData());
        assertNull(screenTime.getScreenTime("dev-out", "com.x"));
    }
}
