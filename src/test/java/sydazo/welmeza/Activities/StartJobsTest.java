package sydazo.welmeza.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.welmeza.parentalvaluesparent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import sydazo.welmeza.Launcher;
import sydazo.welmeza.MainActivity;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.alarmManager.PrefsHelper;

/** The start area's jobs, each from the app's start through its own screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Starts the app signed out, with language, tour and terms done, at the welcome screen. */
    private Activity welcome() throws Exception {
        DataManager session = new DataManager(context);
        session.setLanguageChosen(true);
        session.setTutorialCompleted(true);
        session.setPrivacyPolicyAccepted(true);
        session.setLoggedIn(false);
        session.saveFirebaseToken("token-of-this-phone");
        Activity welcome = Launcher.startApp();
        opened(welcome);
        assertEquals(FirstSelectActivity.class, welcome.getClass());
        return welcome;
    }

    private static void click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        Launcher.settle();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void typeDigits(Activity screen, String digits, int... ids) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], digits.substring(i, i + 1));
        }
    }

    /** The shown view of this tree whose text is this, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    /** The screen this one opened last (null when none), emptying the list of started screens. */
    private static Class<?> opened(Activity from) {
        Intent last = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last == null || last.getComponent() == null ? null : classOf(last);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity signIn(String email, String password) throws Exception {
        Activity welcome = welcome();
        click(welcome, R.id.login_rl);
        click(welcome, R.id.login_using_email_rl);
        Activity login = Launcher.next(welcome);
        type(login, R.id.user_email_et, email);
        type(login, R.id.pass_et, password);
        click(login, R.id.loginBtn);
        return login;
    }

    private Activity signUpScreen() throws Exception {
        Activity welcome = welcome();
        click(welcome, R.id.create_account_rl);
        click(welcome, R.id.signup_using_email_rl);
        return Launcher.next(welcome);
    }

    private static void fillSignUp(Activity signup, String name, String email, String password, String confirm) throws Exception {
        type(signup, R.id.user_name, name);
        type(signup, R.id.user_email, email);
        type(signup, R.id.password, password);
        type(signup, R.id.confirmpass, confirm);
        click(signup, R.id.signup_rl);
    }

    @Test
    public void startRoutes() throws Exception {
        assertEquals(ChooseLanguageActivity.class, Launcher.startApp().getClass());
        welcome();
        Activity devices = Launcher.startSignedIn("parent@example.com");
        assertEquals(SelectDevicesActivity.class, devices.getClass());
        PrefsHelper.putString(context, "set_pin_code", "123456");
        assertEquals(VerifyPinActivity.class, Launcher.startApp().getClass());
    }

    @Test
    public void languageTourTermsAndPrivacyLeadToTheWelcomeScreen() throws Exception {
        Activity language = Launcher.startApp();
        click(language, R.id.thai_card);
        click(language, R.id.choose_lang_done_btn);
        assertEquals("th", new DataManager(context).getLanguage());
        Activity tour = Launcher.next(language);
        assertEquals(TutorialActivity.class, tour.getClass());
        click(tour, R.id.lets_go);
        Activity terms = Launcher.next(tour);
        ((CheckBox) terms.findViewById(R.id.termsCheckBox)).setChecked(true);
        click(terms, R.id.acceptButton);
        ((CheckBox) terms.findViewById(R.id.check_agree)).setChecked(true);
        click(terms, R.id.button_ok);
        assertEquals(FirstSelectActivity.class, opened(terms));
        assertTrue(new DataManager(context).isPrivacyPolicyAccepted());
    }

    @Test
    public void signUpStoresTheAccountWhichThenSignsIn() throws Exception {
        Backend backend = Launcher.backend();
        Activity signup = signUpScreen();
        fillSignUp(signup, "", "nina@example.com", "Secret123", "Secret123");
        assertEquals("This field is required", ((EditText) signup.findViewById(R.id.user_name)).getError().toString());
        fillSignUp(signup, "Nina Parent", "nina@example", "Secret123", "Secret123");
        assertEquals("Enter a valid email", ((EditText) signup.findViewById(R.id.user_email)).getError().toString());
        fillSignUp(signup, "Nina Parent", "nina@example.com", "Secret123", "Secret124");
        assertEquals("Passwords do not match", ((EditText) signup.findViewById(R.id.confirmpass)).getError().toString());
        assertNull(backend.find("parents", "parent_email", "nina@example.com"));

        fillSignUp(signup, "Nina Parent", "Nina@example.com", "Secret123", "Secret123");
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign-up successful"));
        assertEquals("Nina Parent", backend.find("parents", "parent_email", "nina@example.com").getString("parent_name"));
        fillSignUp(signup, "Nina Parent", "nina@example.com", "Other1234", "Other1234");
        assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast());

        Activity login = signIn("nina@example.com", "Secret123");
        assertEquals(sydazo.welmeza.Activities.onboardingActivities.OnBoardingActivity.class, opened(login));
    }

    @Test
    public void signInByEmailGoogleFacebookAndDemo() throws Exception {
        Backend backend = Launcher.backend();
        Activity login = signIn("parent@example.com", "Parent123x");
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        assertNull(opened(login));

        login = signIn("parent@example.com", "Parent123");
        Activity devices = Launcher.next(login);
        assertNotNull(find(devices, "Sam"));
        assertEquals("token-of-this-phone", backend.find("parent_tokens", "parent_id", "101").getString("firebase_token"));

        Activity welcome = welcome();
        // both the sign-up and the sign-in choices offer Google and Facebook
        click(welcome, R.id.create_account_rl);
        assertTrue(welcome.findViewById(R.id.signup_using_gmail_rl).isShown() && welcome.findViewById(R.id.signup_using_fb_rl).isShown());
        click(welcome, R.id.go_back_rl);
        click(welcome, R.id.login_rl);
        assertTrue(welcome.findViewById(R.id.login_using_gmail_rl).isShown() && welcome.findViewById(R.id.login_using_fb_rl).isShown());
        click(welcome, R.id.login_using_gmail_rl);
        Intent google = shadowOf(welcome).getNextStartedActivityForResult().intent;
        shadowOf(welcome).receiveResult(google, Activity.RESULT_CANCELED, null);
        click(welcome, R.id.login_using_fb_rl);
        Intent facebook = shadowOf(welcome).getNextStartedActivityForResult().intent;
        shadowOf(welcome).receiveResult(facebook, Activity.RESULT_CANCELED, null);
        Launcher.settle();
        assertFalse(welcome.isFinishing());
        assertFalse(new DataManager(context).isLoggedIn());

        click(welcome, R.id.go_back_rl);
        click(welcome, R.id.view_demo_rl);
        Activity demo = Launcher.next(welcome);
        assertNotNull(find(demo, "Demo Child"));
        assertNull(find(demo, "Sam"));
    }

    @Test
    public void forgottenPasswordIsResetByTheMailedCode() throws Exception {
        Backend backend = Launcher.backend();
        Activity login = signIn("parent@example.com", "");
        click(login, R.id.forget_tv);
        Activity forgot = Launcher.next(login);
        type(forgot, R.id.user_email_et, "parent@example.com");
        click(forgot, R.id.verify_email_rl);
        String code = backend.find("reset_codes", "parent_email", "parent@example.com").getString("code");
        int[] digits = {R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit, R.id.fifth_digit, R.id.sixth_digit};
        typeDigits(forgot, code.equals("000000") ? "111111" : "000000", digits);
        click(forgot, R.id.forward_rl1);
        assertEquals("Invalid verification code.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(forgot));

        typeDigits(forgot, code, digits);
        click(forgot, R.id.forward_rl1);
        Activity create = Launcher.next(forgot);
        type(create, R.id.passwordField, "NewSecret9");
        type(create, R.id.confirmPasswordField, "NewSecret8");
        click(create, R.id.submitButton);
        assertEquals("Passwords do not match", ((EditText) create.findViewById(R.id.confirmPasswordField)).getError().toString());
        type(create, R.id.confirmPasswordField, "NewSecret9");
        click(create, R.id.submitButton);
        assertTrue(create.isFinishing());

        assertNull(opened(signIn("parent@example.com", "Parent123")));
        assertEquals(SelectDevicesActivity.class, opened(signIn("parent@example.com", "NewSecret9")));
    }

    @Test
    public void consentResendAndAgeVerification() throws Exception {
        Backend backend = Launcher.backend();
        // a second parent added from the settings (AddParentActivity's sign-up): consent pending
        Activity devices = Launcher.startSignedIn("parent@example.com");
        click(devices, R.id.setting_icon);
        Activity settings = Launcher.next(devices);
        click(settings, R.id.add_account_btn);
        Activity add = Launcher.next(settings);
        type(add, R.id.parentNameEditText, "Kim Parent");
        type(add, R.id.emailEditText, "kim@example.com");
        type(add, R.id.passwordEditText, "Kim12345");
        click(add, R.id.addAccountButton);
        assertNotNull(backend.find("consent_pending", "parent_email", "kim@example.com"));
        Activity login = signIn("kim@example.com", "Kim12345");
        Activity consent = Launcher.next(login);
        assertEquals(ResendConsentActivity.class, consent.getClass());
        find(consent, "Resend email").performClick();
        Launcher.settle();
        assertEquals("Consent email sent to kim@example.com", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.where("consent_mails", "parent_email", "kim@example.com").size());

        // Kim confirms the consent mail and signs in: the age verification steps, then Kim's device screen
        backend.delete("consent_pending", "parent_email", "kim@example.com");
        Activity age = Launcher.next(signIn("kim@example.com", "Kim12345"));
        click(age, R.id.secondStepTextView);
        Activity second = Launcher.next(age);
        click(second, R.id.nextButton);
        assertEquals(ActivitySelectDevice.class, opened(second));
        assertEquals(backend.find("parents", "parent_email", "kim@example.com").getString("parent_id"), new DataManager(context).getParentId());
        assertEquals(SelectDevicesActivity.class, opened(signIn("kim@example.com", "Kim12345")));
    }

    @Test
    public void onboardingQuestionsFollowASignUp() throws Exception {
        Backend backend = Launcher.backend();
        Activity signup = signUpScreen();
        fillSignUp(signup, "Lena Ortiz", "lena.ortiz@example.org", "Garden2024", "Garden2024");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_rl).performClick();
        assertTrue(signup.isFinishing());
        // the new parent's first sign-in opens the onboarding questions, which end on the main screen
        Activity screen = Launcher.next(signIn("lena.ortiz@example.org", "Garden2024"));
        int[] buttons = {R.id.next, R.id.next, R.id.cont, R.id.cont};
        for (int i = 0; i < buttons.length; i++) {
            click(screen, buttons[i]);
            screen = i < buttons.length - 1 ? Launcher.next(screen) : screen;
        }
        assertEquals(MainActivity.class, opened(screen));
        assertEquals(backend.find("parents", "parent_email", "lena.ortiz@example.org").getString("parent_id"), new DataManager(context).getParentId());
    }

    @Test
    public void pinIsSetTwiceAndAskedAtTheNextStart() throws Exception {
        Activity devices = Launcher.startSignedIn("parent@example.com");
        click(devices, R.id.setting_icon);
        Activity settings = Launcher.next(devices);
        click(settings, R.id.enable_pin_btn);
        Activity pin = Launcher.next(settings);
        typeDigits(pin, "123456", R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit, R.id.fifth_digit, R.id.sixth_digit);
        int[] confirm = {R.id.first_digit1, R.id.second_digit1, R.id.third_digit1, R.id.fourth_digit1, R.id.fifth_digit1, R.id.sixth_digit1};
        typeDigits(pin, "123457", confirm);
        click(pin, R.id.forward_rl1);
        assertEquals("Verify PIN code is not valid", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsHelper.getString(context, "set_pin_code", ""));
        typeDigits(pin, "123456", confirm);
        click(pin, R.id.forward_rl1);
        assertEquals("123456", PrefsHelper.getString(context, "set_pin_code", ""));

        Activity verify = Launcher.startApp();
        int[] digits = {R.id.pinDigit1, R.id.pinDigit2, R.id.pinDigit3, R.id.pinDigit4, R.id.pinDigit5, R.id.pinDigit6};
        typeDigits(verify, "654321", digits);
        click(verify, R.id.verifyButton);
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast());
        assertNull(opened(verify));
        // one press of delete in the third digit clears that digit alone
        EditText third = verify.findViewById(R.id.pinDigit3);
        third.requestFocus();
        verify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        verify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", third.getText().toString());
        assertEquals("5", ((EditText) verify.findViewById(R.id.pinDigit2)).getText().toString());
        typeDigits(verify, "123456", digits);
        click(verify, R.id.verifyButton);
        assertEquals(SelectDevicesActivity.class, opened(verify));
    }

    @Test
    public void plansShowAndAPurchaseStaysUnpaid() throws Exception {
        Activity devices = Launcher.startSignedIn("parent@example.com");
        // the plan is unpaid (no trial): Sam's approved device opens no dashboard
        ((androidx.recyclerview.widget.RecyclerView) devices.findViewById(R.id.selectdevicerecycler))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.top_ll).performClick();
        assertNotEquals(MainActivity.class, opened(devices));
        click(devices, R.id.setting_icon);
        Activity settings = Launcher.next(devices);
        click(settings, R.id.upgrade_rl);
        Activity plans = Launcher.next(settings);
        View plan = find(plans, "2.99");
        assertNotNull(plan);
        while (!plan.hasOnClickListeners()) {
            plan = (View) plan.getParent();
        }
        plan.performClick();
        Intent toPayment = shadowOf(plans).getNextStartedActivityForResult().intent;
        Activity payment = Launcher.next(plans);
        click(payment, R.id.otherPaymentImage);
        assertEquals(200, shadowOf(payment).getResultCode());
        shadowOf(plans).receiveResult(toPayment, 200, null);
        Launcher.settle();

        DataManager session = new DataManager(context);
        assertFalse(session.isPurchased());
        assertFalse(session.isTrial());
        assertFalse(plans.isFinishing());
    }

    @Test
    public void signInAndResetRefuseWhatTheyCannotUse() throws Exception {
        Launcher.backend();
        Activity login = signIn("parent@example", "Parent123");
        assertEquals("Enter a valid email", ((EditText) login.findViewById(R.id.user_email_et)).getError().toString());
        type(login, R.id.user_email_et, "parent@example.com");
        type(login, R.id.pass_et, "");
        click(login, R.id.loginBtn);
        assertEquals("No field may be empty", ((EditText) login.findViewById(R.id.pass_et)).getError().toString());
        assertNull(opened(login));

        click(login, R.id.forget_tv);
        Activity forgot = Launcher.next(login);
        type(forgot, R.id.user_email_et, "nobody@example.com");
        click(forgot, R.id.verify_email_rl);
        assertEquals("No account with this email.", ShadowToast.getTextOfLatestToast());
        typeDigits(forgot, "123456", R.id.first_digit, R.id.second_digit, R.id.third_digit, R.id.fourth_digit, R.id.fifth_digit, R.id.sixth_digit);
        Launcher.settle();
        assertEquals("Invalid verification code.", ShadowToast.getTextOfLatestToast());
        assertNull(opened(forgot));
    }
}
