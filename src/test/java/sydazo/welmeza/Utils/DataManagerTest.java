package sydazo.welmeza.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session that every screen reads. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    @Test
    public void aSettingSetUnderOneNameIsReadUnderTheOthersAndSigningOutClearsIt() {
        DataManager session = new DataManager(ApplicationProvider.getApplicationContext());
        session.setChildDeviceId("dev-9");
        session.setParentId("PV-3");
        session.setDemoMode(true);

        DataManager another = new DataManager(ApplicationProvider.getApplicationContext());
        assertEquals("dev-9", another.getChildDeviceID());
        assertEquals("PV-3", another.getUserID());
        assertTrue(another.isDemo());
        assertTrue(another.isDemoAccount());

        another.clearSession();
        assertEquals("", session.getChildDeviceId());
        assertFalse(session.isDemoMode());
    }
}
