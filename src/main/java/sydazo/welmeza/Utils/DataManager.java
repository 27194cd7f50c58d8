package sydazo.welmeza.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;

import app.billing.PaymentState;
import sydazo.welmeza.model.ScheduledBlock;

/**
 * The signed-in parent's session, kept in the "DataManager" preferences file in private mode.
 * Several members are other names for one stored value: each key below is written and read under
 * all of its names. Writes use apply(). clearSession() removes the parent's keys and resets the statics.
 */
public class DataManager {

    private static final String PREF_NAME = "DataManager";

    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_CHILD_DEVICE_ID = "child_device_id";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_DEVICE_NAME = "device_name";
    private static final String KEY_SERVICE_ID = "service_id";
    private static final String KEY_CHILD_SERVICE_ID = "child_service_id";
    private static final String KEY_PARENT_NAME = "parent_name";
    private static final String KEY_PARENT_EMAIL = "parent_email";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_CHILD_NAME = "child_name";
    private static final String KEY_CHILD_IMAGE = "child_image";
    private static final String KEY_CHILD_BIRTH_DATE = "child_birth_date";
    private static final String KEY_CHILD_AGE = "child_age";
    private static final String KEY_SMS_APP = "sms_app";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_SESSION_ACTIVE = "session_active";
    private static final String KEY_NEW_USER = "new_user";
    private static final String KEY_REMEMBERED = "remembered";
    private static final String KEY_LOGOUT_IN_PROGRESS = "logout_in_progress";
    private static final String KEY_RECREATE_NEEDED = "recreate_needed";
    private static final String KEY_SIGNUP_ALLOWED = "signup_allowed";
    private static final String KEY_FIREBASE_TOKEN = "firebase_token";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LANGUAGE_SELECTED = "language_selected";
    private static final String KEY_TUTORIAL_COMPLETED = "tutorial_completed";
    private static final String KEY_PRIVACY_POLICY_ACCEPTED = "privacy_policy_accepted";
    private static final String KEY_AGE_VERIFIED = "age_verified";
    private static final String KEY_DEMO_MODE = "demo_mode";
    private static final String KEY_DEMO_FLAG = "demo_flag";
    private static final String KEY_ADS_ENABLED = "ads_enabled";
    private static final String KEY_PURCHASED = "purchased";
    private static final String KEY_SUBSCRIPTION_ACTIVE = "subscription_active";
    private static final String KEY_ALL_CALLS_STATUS = "all_calls_status";
    private static final String KEY_BLOCK_NEW_APPS_STATUS = "block_new_apps_status";
    private static final String KEY_SAFE_SEARCH_ENABLED = "safe_search_enabled";
    private static final String KEY_REMINDER_SWIPE_SHOWN = "reminder_swipe_shown";

    /** Contacts of the selected child, loaded once by ContactsFragment; null until then. */
    public static List<ScheduledBlock> cachedContacts;

    /** Today's usage of the selected child in seconds. */
    public static int todayUsageTime;

    /** Usage seconds per date. */
    public static HashMap<String, Integer> totalTimeDayWiseHashMap = new HashMap<>();

    private final SharedPreferences preferences;

    public DataManager(Context context) {
        this.preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return preferences.getString(key, "");
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // Parent id

    public void setParentId(String parentId) {
        putString(KEY_PARENT_ID, parentId);
    }

    public String getParentId() {
        return getString(KEY_PARENT_ID);
    }

    public String getParentID() {
        return getParentId();
    }

    public String parentId() {
        return getParentId();
    }

    public String getUserID() {
        return getParentId();
    }

    // Selected child device

    public void setChildDeviceId(String childDeviceId) {
        putString(KEY_CHILD_DEVICE_ID, childDeviceId);
    }

    public String getChildDeviceId() {
        return getString(KEY_CHILD_DEVICE_ID);
    }

    public String getChildDeviceID() {
        return getChildDeviceId();
    }

    public String childDeviceId() {
        return getChildDeviceId();
    }

    // The parent's own device

    public void setDeviceId(String deviceId) {
        putString(KEY_DEVICE_ID, deviceId);
    }

    public String getDeviceId() {
        return getString(KEY_DEVICE_ID);
    }

    public String getParentDeviceId() {
        return getDeviceId();
    }

    public void setDeviceModel(String deviceModel) {
        putString(KEY_DEVICE_NAME, deviceModel);
    }

    public String getDeviceName() {
        return getString(KEY_DEVICE_NAME);
    }

    // Service ids

    public void setServiceId(String serviceId) {
        putString(KEY_SERVICE_ID, serviceId);
    }

    public void saveServiceId(String serviceId) {
        setServiceId(serviceId);
    }

    public String getServiceId() {
        return getString(KEY_SERVICE_ID);
    }

    public String getParentServiceId() {
        return getServiceId();
    }

    public String getChildServiceId() {
        return getString(KEY_CHILD_SERVICE_ID);
    }

    // Parent name, email and phone

    public void setParentName(String name) {
        putString(KEY_PARENT_NAME, name);
    }

    public String getParentName() {
        return getString(KEY_PARENT_NAME);
    }

    public void setName(String name) {
        setParentName(name);
    }

    public String getName() {
        return getParentName();
    }

    public String getDisplayName() {
        return getParentName();
    }

    public void setParentEmail(String email) {
        putString(KEY_PARENT_EMAIL, email);
    }

    public String getParentEmail() {
        return getString(KEY_PARENT_EMAIL);
    }

    public void setEmail(String email) {
        setParentEmail(email);
    }

    public String getEmail() {
        return getParentEmail();
    }

    public void setSavedEmail(String email) {
        setParentEmail(email);
    }

    public void setLoginEmail(String email) {
        setParentEmail(email);
    }

    public void setPhoneNumber(String phoneNumber) {
        putString(KEY_PHONE_NUMBER, phoneNumber);
    }

    // Selected child

    public void setChildName(String childName) {
        putString(KEY_CHILD_NAME, childName);
    }

    public String getChildName() {
        return getString(KEY_CHILD_NAME);
    }

    public void setChildImage(String childImage) {
        putString(KEY_CHILD_IMAGE, childImage);
    }

    /**
     * Null when no image was stored, as image loaders take null but not an empty path.
     */
    public String getChildImage() {
        return preferences.getString(KEY_CHILD_IMAGE, null);
    }

    public String getImage() {
        return getChildImage();
    }

    public String getProfileImage() {
        return getChildImage();
    }

    public String getPhotoUrl() {
        return getChildImage();
    }

    public void setDateOfBirth(String dateOfBirth) {
        putString(KEY_CHILD_BIRTH_DATE, dateOfBirth);
    }

    public String getChildBirthDate() {
        return getString(KEY_CHILD_BIRTH_DATE);
    }

    public void setAge(String age) {
        putString(KEY_CHILD_AGE, age);
    }

    public void setSmsApp(String smsApp) {
        putString(KEY_SMS_APP, smsApp);
    }

    public String getSmsApp() {
        return getString(KEY_SMS_APP);
    }

    public void setSmsAppStatus(String status) {
        setSmsApp(status);
    }

    public String messagingAppStatus() {
        return getSmsApp();
    }

    // Login and session

    public void setLoggedIn(boolean loggedIn) {
        putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public void setSessionActive(boolean active) {
        putBoolean(KEY_SESSION_ACTIVE, active);
    }

    public void setActive(boolean active) {
        setSessionActive(active);
    }

    public void setNewUser(boolean newUser) {
        putBoolean(KEY_NEW_USER, newUser);
    }

    public boolean isNewUser() {
        return preferences.getBoolean(KEY_NEW_USER, false);
    }

    public void setRemembered(boolean remembered) {
        putBoolean(KEY_REMEMBERED, remembered);
    }

    public void setLogoutInProgress(boolean inProgress) {
        putBoolean(KEY_LOGOUT_IN_PROGRESS, inProgress);
    }

    public void setRecreateNeeded(boolean recreateNeeded) {
        putBoolean(KEY_RECREATE_NEEDED, recreateNeeded);
    }

    public boolean isRecreateNeeded() {
        return preferences.getBoolean(KEY_RECREATE_NEEDED, false);
    }

    public boolean isSignupAllowed() {
        return preferences.getBoolean(KEY_SIGNUP_ALLOWED, false);
    }

    /**
     * Nothing is stored on back press.
     */
    public void handleBackPressed() {
    }

    /**
     * Signs out: removes every stored value but this device's language choice and accepted terms,
     * and resets the shared statics.
     */
    public void clearSession() {
        preferences.edit().clear().putString(KEY_LANGUAGE, getLanguage()).putBoolean(KEY_LANGUAGE_SELECTED, isLanguageSelected())
                .putBoolean(KEY_TUTORIAL_COMPLETED, isTutorialCompleted()).putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, isPrivacyPolicyAccepted()).apply();
        cachedContacts = null;
        todayUsageTime = 0;
        totalTimeDayWiseHashMap = new HashMap<>();
    }

    // Firebase token

    public void saveFirebaseToken(String token) {
        putString(KEY_FIREBASE_TOKEN, token);
    }

    public void setFirebaseToken(String token) {
        saveFirebaseToken(token);
    }

    public String getFirebaseToken() {
        return getString(KEY_FIREBASE_TOKEN);
    }

    // Language and onboarding

    public void setLanguage(String language) {
        putString(KEY_LANGUAGE, language);
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguageChosen(boolean chosen) {
        putBoolean(KEY_LANGUAGE_SELECTED, chosen);
    }

    public void setLanguageScreenDone(boolean done) {
        setLanguageChosen(done);
    }

    public boolean isLanguageSelected() {
        return preferences.getBoolean(KEY_LANGUAGE_SELECTED, false);
    }

    public void setTutorialCompleted(boolean completed) {
        putBoolean(KEY_TUTORIAL_COMPLETED, completed);
    }

    public boolean isTutorialCompleted() {
        return preferences.getBoolean(KEY_TUTORIAL_COMPLETED, false);
    }

    public void setPrivacyPolicyAccepted(boolean accepted) {
        putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, accepted);
    }

    public boolean isPrivacyPolicyAccepted() {
        return preferences.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false);
    }

    public void setAgeVerified(boolean verified) {
        putBoolean(KEY_AGE_VERIFIED, verified);
    }

    /** False only while a parent whose consent was pending has still to verify their age. */
    public boolean isAgeVerified() {
        return preferences.getBoolean(KEY_AGE_VERIFIED, true);
    }

    // Demo account: every name below reads or writes the one demo flag

    public void setDemoMode(boolean demoMode) {
        putBoolean(KEY_DEMO_MODE, demoMode);
    }

    public boolean isDemoMode() {
        return preferences.getBoolean(KEY_DEMO_MODE, false);
    }

    public boolean isDemo() {
        return isDemoMode();
    }

    public boolean isDemoAccount() {
        return isDemoMode();
    }

    public boolean isDemoUser() {
        return isDemoMode();
    }

    public boolean isDemoEnabled() {
        return isDemoMode();
    }

    public boolean shouldShowDemo() {
        return isDemoMode();
    }

    /** In demo mode changes stay local and nothing is sent. */
    public boolean isOfflineMode() {
        return isDemoMode();
    }

    public boolean isLocalMode() {
        return isDemoMode();
    }

    public boolean isParentMode() {
        return isDemoMode();
    }

    public boolean isCallRulesLocked() {
        return isDemoMode();
    }

    /** The switch state SafeDriveAppsActivity stores; not the demo account flag. */
    public void setDemoFlag(boolean flag) {
        putBoolean(KEY_DEMO_FLAG, flag);
    }

    /** Whether the demo message of one feature was shown already. */
    public boolean isDemoShown(String feature) {
        return preferences.getBoolean(feature, false);
    }

    public void setDemoShown(String feature) {
        putBoolean(feature, true);
    }

    // Ads and payment

    public void setAddsEnabled(boolean enabled) {
        putBoolean(KEY_ADS_ENABLED, enabled);
    }

    /** Ads show until the selected child's record says otherwise. */
    public boolean isAdsEnabled() {
        return preferences.getBoolean(KEY_ADS_ENABLED, true);
    }

    public boolean shouldShowAds() {
        return isAdsEnabled();
    }

    public boolean getAdsEnabled() {
        return isAdsEnabled();
    }

    public boolean isPremium() {
        return isAdsEnabled();
    }

    public void setPurchased(boolean purchased) {
        putBoolean(KEY_PURCHASED, purchased);
    }

    public boolean isPurchased() {
        return preferences.getBoolean(KEY_PURCHASED, false);
    }

    public void setSubscriptionActive(boolean active) {
        putBoolean(KEY_SUBSCRIPTION_ACTIVE, active);
    }

    public boolean isSubscribed() {
        return preferences.getBoolean(KEY_SUBSCRIPTION_ACTIVE, false);
    }

    /** The plan the server reports for the parent (AppUtils.applySubscriptionInfo) is a trial. */
    public boolean isTrial() {
        return "trial".equals(PaymentState.paymentMode);
    }

    // Feature settings

    public void setAllCallsStatus(boolean status) {
        putBoolean(KEY_ALL_CALLS_STATUS, status);
    }

    public boolean isAllCallsStatusSet() {
        return preferences.getBoolean(KEY_ALL_CALLS_STATUS, false);
    }

    public void setBlockNewAppsStatus(boolean status) {
        putBoolean(KEY_BLOCK_NEW_APPS_STATUS, status);
    }

    public void setSafeSearchEnabled(boolean enabled) {
        putBoolean(KEY_SAFE_SEARCH_ENABLED, enabled);
    }

    public boolean isSafeSearchEnabled() {
        return preferences.getBoolean(KEY_SAFE_SEARCH_ENABLED, false);
    }

    public void setReminderSwipeShown(boolean shown) {
        putBoolean(KEY_REMINDER_SWIPE_SHOWN, shown);
    }

    public boolean isReminderSwipeShown() {
        return preferences.getBoolean(KEY_REMINDER_SWIPE_SHOWN, false);
    }

    /** Whether today's usage of the selected child is known. */
    public boolean hasTodayUsage() {
        return todayUsageTime > 0;
    }

    public boolean hasScreenTimeData() {
        return hasTodayUsage();
    }
}
