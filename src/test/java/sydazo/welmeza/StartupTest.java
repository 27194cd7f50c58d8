package sydazo.welmeza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sydazo.welmeza.Activities.ChooseLanguageActivity;
import sydazo.welmeza.Activities.SelectDevicesActivity;
import sydazo.welmeza.Utils.DataManager;

/** Where the app's start leads. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Test
    public void aFirstStartWithNoSessionAsksForTheLanguage() throws Exception {
        Activity screen = Launcher.startApp();
        assertEquals(ChooseLanguageActivity.class, screen.getClass());
    }

    @Test
    public void aStartWithASignedInSessionShowsTheDeviceList() throws Exception {
        DataManager session = new DataManager(ApplicationProvider.getApplicationContext());
        session.setLanguageChosen(true);
        session.setTutorialCompleted(true);
        session.setPrivacyPolicyAccepted(true);
        session.setParentId("PV-12");
        session.setLoggedIn(true);

        Activity screen = Launcher.startApp();
        assertEquals(SelectDevicesActivity.class, screen.getClass());
    }
}
