package sydazo.welmeza.location;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import sydazo.welmeza.Launcher;

/** The location area's jobs, run from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /** A private field of an object (the maps stand-in keeps what it is given). */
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

    @SuppressWarnings("unchecked")
    static List<Marker> markers(GoogleMap map) throws Exception {
        return (List<Marker>) field(map, "markers");
    }

    @Test
    public void deviceListMapShowsEachDeviceAtItsLastPoint() throws Exception {
        Activity devices = Launcher.startSignedIn("parent@example.com");
        List<Marker> shown = markers((GoogleMap) field(devices, "googleMap"));
        for (int i = 0; i < 100 && shown.isEmpty(); i++) { Thread.sleep(50); Launcher.settle(); }
        assertEquals(1, shown.size());
        assertEquals(40.7484, shown.get(0).getPosition().latitude, 1e-4);
    }
}
