/*
 * Runs the app's first screen, where three main buttons (log in, create account, view demo) fade
 * out one by one and are replaced by a row of login or signup options, and a back button reverses
 * the sequence. The field check records which option set is showing and decides both the order of
 * the fade-out and which fade-back path runs. Google and Facebook sign-ins both end in either
 * loginWithEmail or registerAccount, which post a JSON body to the server and store the reply in
 * DataManager. For login, a Firebase token must be in firebaseToken before sendLoginRequest builds
 * its body, so the request is sent only after the token lookup finishes. onCreate signs out of
 * both providers, so every attempt on this screen starts a new provider session.
 */
package sydazo.welmeza.Activities

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.daimajia.androidanimations.library.Techniques
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId

import com.welmeza.parentalvaluesparent.R

import java.util.Arrays
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

import sydazo.welmeza.Utils.AnimationHelper
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager

class FirstSelectActivity : AppCompatActivity() {

    //region Properties
    var duration: Long = 0
    /**
     * Together with duration above, this starts at 0 and is passed to every chained fade here
     * except showMainOptions, which uses fixed values of 300 and 100 instead.
     */
    var delay: Long = 0
    private lateinit var googleSignInClient: GoogleSignInClient
    private lateinit var callbackManager: CallbackManager
    /**
     * Filled by loginWithEmail, from DataManager or a fresh Firebase lookup, and read only by
     * sendLoginRequest; if the lookup fails, it keeps whatever value it held before, which is null
     * on first use.
     */
    private var firebaseToken: String? = null
    /**
     * Assigned in onCreate; registerAccount and the demo click use their own separate DataManager
     * instances rather than this field.
     */
    lateinit var dataManager: DataManager
    lateinit var myUtils: AppUtils
    /**
     * Reassigned each time a login or signup request starts and cancelled in that request's
     * callbacks, so it always refers to the dialog of the latest request.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Both Google flows launch the same sign-in intent, so this code and rcSignUp are the only
     * thing onActivityResult uses to tell login from signup.
     */
    private val rcSignIn: Int = 215
    private val rcSignUp: Int = 216
    /**
     * Holds "main", "login" or "signup"; onBackClick treats any value other than "login" as
     * signup.
     */
    private var check: String = "main"
    /**
     * Only its displayName is used; registerAccount sends it in the "timestamp" field.
     */
    var timeZone: TimeZone = TimeZone.getDefault()
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView adds content; Android
        // rejects the request after that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_first_select)
        // Runs before any request can be built, so the device id that login and signup put in
        // their bodies is already stored.
        ensureDeviceId()
        // Leaves only the main buttons on screen; all option rows and the back button start
        // hidden.
        hideAllAuthSections()

        dataManager = DataManager(this)
        myUtils = AppUtils(this@FirstSelectActivity)
        // callback manager takes care of login event
        callbackManager = CallbackManager.Factory.create()
        //configure sign in to request user data
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        //access google sign in api to login
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        //callback registration
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                // One callback serves both the login and the signup Facebook buttons. It decides
                // between them by whether signup_using_email_rl is visible, which is only the case
                // while the signup options are showing.
                override fun onSuccess(loginResult: LoginResult) {
                    //handle success
                    val request = GraphRequest.newMeRequest(
                        loginResult?.accessToken
                    ) { `object`, _ ->
                        //get email
                        val email: String = `object`?.optString("email") ?: ""
                        //get facebook id
                        val facebookId: String = `object`?.optString("id") ?: ""
                        //get user's name
                        val name: String = `object`?.optString("name") ?: ""
                        // A missing or null Graph response yields empty strings through optString
                        // and the ?: fallbacks, so both email and Facebook id must be non-empty;
                        // an empty name is still accepted.
                        if (email != "" && facebookId != "") {
                            if (findViewById<RelativeLayout>(R.id.signup_using_email_rl).visibility == View.VISIBLE) {
                                // The Facebook id is sent in the password field, and the same id
                                // is what the login branch sends, so a later Facebook login
                                // matches this signup.
                                registerAccount(
                                    email, facebookId, name, "NA",
                                    timeZone.displayName,
                                    "0123456789"
                                )
                            } else {
                                loginWithEmail(email, facebookId)
                            }
                        } else {
                            Snackbar.make(
                                findViewById<RelativeLayout>(R.id.signup_using_fb_rl),
                                getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT
                            ).show()
                        }
                    }
                    // Graph returns only the fields listed here; the lambda above runs later, when
                    // the async request completes.
                    val parameters = Bundle()
                    parameters.putString("fields", "id,name,email,gender,birthday")
                    request.parameters = parameters
                    request.executeAsync()
                }

                // Cancel and error leave the user on the current option row with no message.
                override fun onCancel() {
                }

                override fun onError(exception: FacebookException) {

                }

            }
        )

        // Each row forwards to a private handler; the login and signup rows share the Facebook
        // callback registered above.
        findViewById<RelativeLayout>(R.id.login_rl).setOnClickListener { onLoginClick(it) }

        findViewById<RelativeLayout>(R.id.go_back_rl).setOnClickListener { onBackClick(it) }

        findViewById<RelativeLayout>(R.id.login_using_email_rl).setOnClickListener { onLoginScreenClick(it) }

        findViewById<RelativeLayout>(R.id.login_using_gmail_rl).setOnClickListener { onGoogleLoginClick(it) }

        findViewById<RelativeLayout>(R.id.login_using_fb_rl).setOnClickListener { onFacebookClick(it) }

        // These local copies are captured by the demo click lambda and shadow the fields of the
        // same names for the rest of onCreate.
        val myUtils = AppUtils(this)
        val dataManager = DataManager(this)
        findViewById<RelativeLayout>(R.id.view_demo_rl).setOnClickListener {
            onDemoClick(myUtils, dataManager, it)
        }

        findViewById<RelativeLayout>(R.id.create_account_rl).setOnClickListener { onSignupClick(it) }

        findViewById<RelativeLayout>(R.id.signup_using_email_rl).setOnClickListener { onSignupScreenClick(it) }

        findViewById<RelativeLayout>(R.id.signup_using_gmail_rl).setOnClickListener { onGoogleSignupClick(it) }

        findViewById<RelativeLayout>(R.id.signup_using_fb_rl).setOnClickListener { onFacebookLoginClick(it) }

        // Clears any Facebook grant left from an earlier session, so the next Facebook button
        // press asks again.
        revokeFacebookPermissions()

        // Signing out here makes the next Google sign-in show the account chooser instead of
        // reusing the last account.
        googleSignInClient.signOut()
    }

    private fun ensureDeviceId() {
        // Fills the device id once, from the Android id, when nothing or an empty string is
        // stored; an existing id is kept.
        val dataManager = DataManager(this)
        if (dataManager.deviceId == null || dataManager.deviceId == "") {
            val androidId: String? = AppUtils.getAndroidId(this)
            dataManager.setDeviceId(androidId)
        }
    }

    private fun hideAllAuthSections() {
        // main_screen_rl and its three buttons are not touched here, so they remain in their
        // layout state.
        findViewById<RelativeLayout>(R.id.login_using_email_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.login_using_gmail_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.signup_using_email_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.signup_using_gmail_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.signup_using_fb_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.login_using_fb_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.go_back_rl).visibility = View.GONE
    }

    private fun onLoginClick(view: View) {
        // Must be set before switchScreen, which reads check to choose which main button fades
        // first.
        check = "login"
        switchScreen {
            showLoginOptions()
        }
    }

    /**
     * Rows are made visible at alpha 0 so they do not flash before fading in. Then email, Google,
     * Facebook and back each fade in from the previous fade's completion callback, so they appear
     * one after another.
     */
    private fun showLoginOptions() {
        val techniques = Techniques.FadeIn

        findViewById<RelativeLayout>(R.id.login_using_email_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.login_using_gmail_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.login_using_fb_rl).visibility = View.VISIBLE
        // Hiding the main container removes the three main buttons from layout while the option
        // rows are shown.
        findViewById<RelativeLayout>(R.id.main_screen_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.go_back_rl)?.visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.login_using_email_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.login_using_gmail_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.login_using_fb_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.go_back_rl).alpha = 0f

        AnimationHelper().play(
            findViewById(R.id.login_using_email_rl),
            techniques,
            duration,
            delay
        ) {
            AnimationHelper().play(
                findViewById(R.id.login_using_gmail_rl),
                techniques,
                duration,
                delay
            ) {
                AnimationHelper().play(
                    findViewById(R.id.login_using_fb_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    AnimationHelper().play(
                        findViewById(R.id.go_back_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                    }

                }
            }
        }
    }

    /**
     * The main container returns at once, but its buttons stay GONE from switchScreen until
     * showMainOptions runs after the fade-out.
     */
    private fun onBackClick(view: View) {
        findViewById<RelativeLayout>(R.id.main_screen_rl).visibility = View.VISIBLE

        when (check) {
            "login" -> {
                fadeOutFromLogin {
                    showMainOptions()
                }
            }
            else -> {
                fadeOutFromSignup {
                    showMainOptions()
                }
            }
        }
    }

    /**
     * Fades the login rows in reverse order of appearance: back, Facebook, Google, email. Each is
     * set GONE after its fade so it no longer takes space or receives clicks, and onFinished runs
     * only after the last one.
     */
    private fun fadeOutFromLogin(onFinished: () -> Unit) {
        val techniques = Techniques.FadeOut
        AnimationHelper().play(
            findViewById(R.id.go_back_rl),
            techniques,
            duration,
            delay
        ) {
            findViewById<RelativeLayout>(R.id.go_back_rl).visibility = View.GONE
            AnimationHelper().play(
                findViewById(R.id.login_using_fb_rl),
                techniques,
                duration,
                delay
            ) {
                findViewById<RelativeLayout>(R.id.login_using_fb_rl).visibility = View.GONE
                AnimationHelper().play(
                    findViewById(R.id.login_using_gmail_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    findViewById<RelativeLayout>(R.id.login_using_gmail_rl).visibility = View.GONE
                    AnimationHelper().play(
                        findViewById(R.id.login_using_email_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                        findViewById<RelativeLayout>(R.id.login_using_email_rl).visibility = View.GONE
                        onFinished()
                    }
                }
            }
        }
    }

    /**
     * Mirrors fadeOutFromLogin for the signup rows; setting signup_using_email_rl GONE at the end
     * is what makes later Facebook results take the login branch.
     */
    private fun fadeOutFromSignup(onFinished: () -> Unit) {
        val techniques = Techniques.FadeOut
        AnimationHelper().play(
            findViewById(R.id.go_back_rl),
            techniques,
            duration,
            delay
        ) {
            findViewById<RelativeLayout>(R.id.go_back_rl).visibility = View.GONE
            AnimationHelper().play(
                findViewById(R.id.signup_using_fb_rl),
                techniques,
                duration,
                delay
            ) {
                findViewById<RelativeLayout>(R.id.signup_using_fb_rl).visibility = View.GONE
                AnimationHelper().play(
                    findViewById(R.id.signup_using_gmail_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    findViewById<RelativeLayout>(R.id.signup_using_gmail_rl).visibility = View.GONE
                    AnimationHelper().play(
                        findViewById(R.id.signup_using_email_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                        findViewById<RelativeLayout>(R.id.signup_using_email_rl).visibility = View.GONE
                        onFinished()
                    }
                }
            }
        }
    }

    /**
     * Brings back the three main buttons that switchScreen left GONE, fading in login, create
     * account and demo in that order with fixed timings.
     */
    private fun showMainOptions() {
        val techniques = Techniques.FadeIn
        findViewById<RelativeLayout>(R.id.login_rl)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.create_account_rl)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.view_demo_rl)?.visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.login_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.create_account_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.login_rl).alpha = 0f

        AnimationHelper().play(
            findViewById(R.id.login_rl),
            techniques,
            300,
            100
        ) {
            AnimationHelper().play(
                findViewById(R.id.create_account_rl),
                techniques,
                300,
                100
            ) {
                AnimationHelper().play(
                    findViewById(R.id.view_demo_rl),
                    techniques,
                    300,
                    100
                ) {
                }
            }
        }
    }


    /**
     * Fades out the pressed main button first, then the other two, and runs onFinished after all
     * three are GONE. With check "signup" the order is create account, login, demo; otherwise it
     * is login, create account, demo.
     */
    private fun switchScreen(onFinished: () -> Unit) {
        val techniques = Techniques.FadeOut

        // Declared without an initializer and assigned exactly once in each branch below.
        val targetViewId: Int
        val onAnimationEnd: () -> Unit

        if (check == "signup") {
            targetViewId = R.id.create_account_rl
            onAnimationEnd = {
                findViewById<RelativeLayout>(R.id.create_account_rl).visibility = View.GONE
                AnimationHelper().play(
                    findViewById(R.id.login_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    findViewById<RelativeLayout>(R.id.login_rl).visibility = View.GONE
                    AnimationHelper().play(
                        findViewById(R.id.view_demo_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                        findViewById<RelativeLayout>(R.id.view_demo_rl).visibility = View.GONE
                        onFinished()
                    }
                }
            }
        } else {
            targetViewId = R.id.login_rl
            onAnimationEnd = {
                findViewById<RelativeLayout>(R.id.login_rl).visibility = View.GONE
                AnimationHelper().play(
                    findViewById(R.id.create_account_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    findViewById<RelativeLayout>(R.id.create_account_rl).visibility = View.GONE
                    AnimationHelper().play(
                        findViewById(R.id.view_demo_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                        findViewById<RelativeLayout>(R.id.view_demo_rl).visibility = View.GONE
                        onFinished()
                    }
                }
            }
        }

        // Starts the chain; every later step runs from onAnimationEnd.
        AnimationHelper().play(
            findViewById(targetViewId),
            techniques,
            duration,
            delay,
            onAnimationEnd
        )
    }

    /**
     * Shows a blocking dialog, stores the email and makes sure a Firebase token is present before
     * sendLoginRequest builds the body. The request is sent whether or not the token lookup
     * succeeds.
     */
    private fun loginWithEmail(email: String, password: String) {
        progressDialog = ProgressDialog.show(this, "", getString(R.string.please_wait), true)
        dataManager.setEmail(email)
        // Only an empty stored token triggers a lookup; any other stored value is used as it is.
        if (dataManager.firebaseToken == "") {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener { task ->
                if (!task.isSuccessful()) {
                    sendLoginRequest(email, password)
                    return@addOnCompleteListener
                }
                firebaseToken = task.result.getToken()
                // Stored so later logins take the else branch and skip the lookup.
                dataManager.setFirebaseToken(firebaseToken)
                sendLoginRequest(email, password)
            }
        } else {
            firebaseToken = dataManager.firebaseToken
            sendLoginRequest(email, password)
        }
    }

    /**
     * Builds the login body from the arguments and stored device values, then posts it. Success
     * stores the parent's details and moves to device selection.
     */
    private fun sendLoginRequest(email: String, password: String) {
        val jsonLogin = JSONObject()

        // If a put throws, the exception is logged and the request is still sent with whatever
        // fields were already added.
        try {
            jsonLogin.put("parent_email", email)

            jsonLogin.put("parent_password", password)

            jsonLogin.put("parent_device_id", dataManager.deviceId)

            jsonLogin.put("firebase_token", firebaseToken)

            jsonLogin.put("parent_device_name", dataManager.deviceName)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val loginRequest =
            AndroidNetworking.post("https://admin.service.example/auth/login")
        loginRequest.addJSONObjectBody(jsonLogin)
        loginRequest.setPriority(
            Priority.MEDIUM
        )
        loginRequest.build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                // A network or HTTP failure is passed to handleApiError, and the dialog is closed
                // so the screen is usable again.
                override fun onError(anError: ANError) {
                    myUtils.handleApiError(anError)
                    progressDialog.cancel()
                }

                override fun onResponse(response: JSONObject) {
                    try {
                        val status: String = response.optString("status")
                        val message: String = response.optString("message")

                        // Both checks are on strings: optString turns a numeric 200 into "200",
                        // and message must be exactly "Success".
                        if (status == "200" && message == "Success") {
                            dataManager.setLoggedIn(true)
                            // getString throws if any of these keys is missing; the catch below
                            // then skips navigation, and the dialog is still cancelled because
                            // that call is outside the try.
                            val parentId = response.getString("Parent_id")
                            val parentName = response.getString("Parent_name")
                            val serviceId: String = response.getString("service_id")
                            dataManager.setDemoMode(false)
                            dataManager.setActive(true)
                            dataManager.setParentId(parentId)
                            dataManager.setParentName(parentName)
                            dataManager.setServiceId(serviceId)
                            dataManager.setSavedEmail(email)
                            val intent = Intent(this@FirstSelectActivity, SelectDevicesActivity::class.java)
                            startActivity(intent)
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                            // Finishing removes this screen, so pressing back on the device screen
                            // does not return here after a login.
                            finish()
                        } else if (message != "") {
                            //handle response from the server response
                            myUtils.showToast(message)
                        } else {
                            // Reached when the server sends no message at all.
                            myUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Outside the try, so the dialog closes even after a parse failure; on success
                    // it closes after navigation has already started.
                    progressDialog.cancel()
                }

            })
    }

    /**
     * Email login is handled by ActivityLogin; this screen stays on the back stack underneath it.
     */
    private fun onLoginScreenClick(view: View) {
        //switch to login screen
        val intent = Intent(this, ActivityLogin::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }

    private fun onGoogleLoginClick(view: View) {
        //handle google login click
        startGoogleSignIn()
    }

    /**
     * Its result arrives in onActivityResult under rcSignIn.
     */
    private fun startGoogleSignIn() {
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, rcSignIn)
    }

    /**
     * The result passes through callbackManager in onActivityResult to the shared callback
     * registered in onCreate.
     */
    private fun onFacebookClick(view: View) {
        //LOGIN WITH FACEBOOK
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Same request as onFacebookClick; the shared callback tells the two apart by which option row
     * is visible.
     */
    private fun onFacebookLoginClick(view: View) {
        // SIGNUP SCREEN FACEBOOK LOGIN BUTTON
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
    }

    /**
     * Works only with a network connection. It stores fixed demo values and the demo flag, then
     * opens device selection with a "From" extra of "start"; unlike a real login, this screen is
     * not finished.
     */
    private fun onDemoClick(myUtils: AppUtils, dataManager: DataManager, view: View) {
        val hasInternet: Boolean = myUtils.isNetworkAvailable
        if (hasInternet) {
            dataManager.setPhoneNumber("2525252525")
            dataManager.setParentId("407")
            dataManager.setDemoMode(true)
            //switch to select device activity
            val intent = Intent(this, SelectDevicesActivity::class.java)
            intent.putExtra("From", "start")
            startActivity(intent)
        } else {
            //no internet connection
            myUtils.showToast(getString(R.string.no_internet_toast))
        }
    }

    private fun onSignupClick(view: View) {
        // Set before switchScreen so create account fades first and the signup rows follow.
        check = "signup"
        switchScreen {
            showSignupOptions()
        }
    }

    /**
     * Same visibility, alpha and chained fade-in steps as showLoginOptions, applied to the signup
     * rows.
     */
    private fun showSignupOptions() {
        val techniques = Techniques.FadeIn

        findViewById<RelativeLayout>(R.id.signup_using_email_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.signup_using_gmail_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.signup_using_fb_rl).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.main_screen_rl).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.go_back_rl).visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.signup_using_email_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.signup_using_gmail_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.signup_using_fb_rl).alpha = 0f
        findViewById<RelativeLayout>(R.id.go_back_rl).alpha = 0f

        AnimationHelper().play(
            findViewById(R.id.signup_using_email_rl),
            techniques,
            duration,
            delay
        ) {
            AnimationHelper().play(
                findViewById(R.id.signup_using_gmail_rl),
                techniques,
                duration,
                delay
            ) {
                AnimationHelper().play(
                    findViewById(R.id.signup_using_fb_rl),
                    techniques,
                    duration,
                    delay
                ) {
                    AnimationHelper().play(
                        findViewById(R.id.go_back_rl),
                        techniques,
                        duration,
                        delay
                    ) {
                    }

                }
            }
        }
    }

    /**
     * Opens ActivitySignup without the slide transition used by the login screen.
     */
    private fun onSignupScreenClick(view: View) {
        //switch to sign up screen
        val intent = Intent(this, ActivitySignup::class.java)
        startActivity(intent)
    }

    private fun onGoogleSignupClick(view: View) {
        startGoogleSignUp()
    }

    /**
     * Uses the same intent as startGoogleSignIn; only the request code rcSignUp marks it as a
     * signup.
     */
    private fun startGoogleSignUp() {
        val signUpIntent = googleSignInClient.signInIntent
        startActivityForResult(signUpIntent, rcSignUp)
    }

    /**
     * Does nothing without a current Facebook token. Otherwise it sends a DELETE to the
     * permissions edge and logs out in the callback, which runs whatever the response.
     */
    fun revokeFacebookPermissions() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return
        }
        GraphRequest(
            AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
            GraphRequest.Callback {
                LoginManager.getInstance().logOut()
            }
        ).executeAsync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passing every result to callbackManager first is how Facebook login results reach the
        // registered callback; the Google codes are checked afterwards.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == rcSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task, rcSignIn)
        } else if (requestCode == rcSignUp) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task, rcSignUp)
        }
    }

    /**
     * getResult throws ApiException when Google sign-in fails or is cancelled; that case is only
     * logged. Email and id are both required. For signup a display name is also required, and
     * without one nothing happens and no message is shown.
     */
    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>, requestCode: Int) {
        try {
            val account = completedTask.getResult(ApiException::class.java)
            if (account.getEmail() != null && account.getId() != null) {

                if (requestCode == rcSignIn) {
                    // login
                    loginWithEmail(account.getEmail()!!, account.getId()!!)
                } else {
                    // signup
                    val name = account.getDisplayName()
                    if (name != null) {
                        registerAccount(
                            account.getEmail()!!,
                            account.getId()!!,
                            name,
                            "NA",
                            timeZone.displayName,
                            "01234567890"
                        )
                    }
                }
            } else {
                Snackbar.make(
                    findViewById<RelativeLayout>(R.id.login_rl),
                    getString(R.string.something_went_wrong), Snackbar.LENGTH_SHORT
                ).show()
            }
        } catch (e: ApiException) {
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode())
        }
    }

    /**
     * Splits on single spaces and returns the first piece; "alpha beta" gives "alpha", while "
     * alpha" gives an empty string because the leading space creates an empty first piece.
     */
    private fun getFirstWord(name: String): String {
        val parts = name.split(" ".toRegex()).toTypedArray()
        return if (parts.size > 0) parts[0] else name
    }

    /**
     * Shows a dialog and posts a signup body built from the provider data plus the device id,
     * country and first name. On success it stores the returned service id and shows the success
     * popup. The timeZone parameter shadows the field of the same name.
     */
    private fun registerAccount(
        email: String,
        password: String,
        name: String,
        city: String,
        timeZone: String,
        phone: String
    ) {
        // handle new user here with google / facebook data
        progressDialog =
            ProgressDialog.show(this, getString(R.string.create_account), getString(R.string.please_wait), true)
        // Used both to read the device id here and, from the callback, to store the service id.
        val dataManager = DataManager(this)
        // Do network action in this function
        val signUpBody = JSONObject()

        try {
            signUpBody.put("parent_email", email)
            signUpBody.put("parent_password", password)
            signUpBody.put("parent_name", name)
            signUpBody.put("city", city)
            signUpBody.put("timestamp", timeZone)
            signUpBody.put("phone_number", phone)
            signUpBody.put("parent_device_id", dataManager.deviceId)
            val countryCode = AppUtils.getCountryIso(this)
            // When no country code is found, "N/A" is sent; otherwise the code is turned into a
            // country name for the current locale, for example "DE" gives "Germany" under an
            // English locale.
            val countryName = countryCode?.let { Locale("", it).displayCountry } ?: "N/A"
            signUpBody.put("country", countryName)
            signUpBody.put("parent_first_name", getFirstWord(name))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Like login, the request is sent even if building the body threw partway through.
        val signUpRequest =
            AndroidNetworking.post("https://admin.service.example/Auth/signup")
        signUpRequest.addJSONObjectBody(signUpBody)
        signUpRequest.setPriority(
            Priority.MEDIUM
        )
        signUpRequest.build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(anError: ANError) {
                    progressDialog.cancel()
                    myUtils.handleApiError(anError)
                }

                override fun onResponse(response: JSONObject) {
                    // Here the dialog is closed before the response is parsed, so it closes on
                    // every reply.
                    progressDialog.cancel()
                    try {
                        // getString throws when status or message is missing; the catch only logs
                        // it, so the user sees no message in that case.
                        val status: String = response.getString("status")
                        val message: String = response.getString("message")
                        if (status == "200" && message == "Success") {
                            // optString yields an empty string when parent_service_id is absent,
                            // and that empty value is stored.
                            val serviceId = response.optString("parent_service_id")
                            dataManager.setServiceId(serviceId)
                            showSignupSuccessPopup()
                        } else {
                            myUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
    }

    /**
     * The system back key never leaves this screen directly; the option rows use their own back
     * button instead.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    /**
     * Inflates the exit layout with no parent and gives the dialog window a transparent
     * background, so only the custom layout is drawn.
     */
    private fun showExitDialog() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.custom_exit_popup, null)
        val privacyDialog = AlertDialog.Builder(this).create()
        privacyDialog.setView(customView)
        val yes = customView.findViewById<RelativeLayout>(R.id.yes_rl)
        val no = customView.findViewById<RelativeLayout>(R.id.no_rl)
        yes.setOnClickListener { onExitConfirmClick(it) }
        no.setOnClickListener { onExitCancelClick(privacyDialog, it) }
        privacyDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        privacyDialog.show()
    }

    private fun onExitConfirmClick(view: View) {
        // Closes this activity and every activity below it in the same task.
        finishAffinity()
    }

    private fun onExitCancelClick(privacyDialog: AlertDialog, view: View) {
        privacyDialog.cancel()
    }

    /**
     * Shows the signup confirmation; its OK button dismisses the dialog and moves on to account
     * info.
     */
    private fun showSignupSuccessPopup() {
        val inflater: LayoutInflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.signup_custom_popup, null)
        val dialog = AlertDialog.Builder(this).create()
        dialog.setView(customView)
        val text = customView.findViewById<TextView>(R.id.exit_tv)
        text.text = getString(R.string.signup_success_popup)
        val ok = customView.findViewById<RelativeLayout>(R.id.ok_rl)
        ok.setOnClickListener { dismissSuccessPopup(dialog, it) }
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun dismissSuccessPopup(popupDialog: AlertDialog, view: View) {
        popupDialog.dismiss()
        // This screen is not finished, so pressing back from AccountInfoActivity returns here.
        startActivity(Intent(this, sydazo.welmeza.Activities.onboardingActivities.AccountInfoActivity::class.java))
    }

}
