/*
 * Covers email sign-up and log-in, input validation and a wrong password, guest entry, a Google
 * sign-in that returns no account, and signing out from the profile, all against the FirebaseAuth
 * instance. Every test signs out before and after, so no user carries over. Emails embed
 * System.nanoTime() so that each run signs up a fresh address.
 */
package com.ralviria.lyricalvideomaker.videomaker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.ralviria.lyricalvideomaker.videomaker.bhxbzxnc.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Log in, sign up, guest, Google, profile and sign out. */
@RunWith(RobolectricTestRunner::class)
class LogInTest {
    /**
     * A getter, so each use calls FirebaseAuth.getInstance() again instead of holding an instance.
     */
    private val auth get() = FirebaseAuth.getInstance()

    @Before
    @After
    fun signOut() = auth.signOut()

    /**
     * Fills the form, clicks log in and idles the main looper so queued main-thread work from the
     * click, such as auth callbacks, runs before the caller asserts.
     */
    private fun LogInActivity.logIn(email: String, password: String) {
        binding.emailInput.setText(email)
        binding.passwordInput.setText(password)
        binding.btnLogin.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Class name of the screen this activity started, or null if it started none.
     */
    private fun Activity.opened(): String? = Screens.started(this)?.component?.className

    @Test
    fun signUpThenLogInReachesDashboard() {
        val email = "new${System.nanoTime()}@mail.example"
        val logIn = Screens.launch(LogInActivity::class.java)
        logIn.binding.tvSignUp.performClick()
        val signUp = Screens.follow(logIn) as SignUpActivity
        signUp.binding.etName.setText("Ann")
        signUp.binding.etEmail.setText(email)
        signUp.binding.etPassword.setText("secret1")
        signUp.binding.confirmPassword.setText("secret2")
        signUp.binding.btSignUp.performClick()
        // A mismatched confirmation must toast, start nothing and create no user.
        assertEquals("Confirm password doesn't match", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(signUp).nextStartedActivity)
        assertNull(auth.currentUser)
        signUp.binding.confirmPassword.setText("secret1")
        signUp.binding.btSignUp.performClick()
        assertEquals(DashboardActivity::class.java.name, signUp.opened())
        // Signs out so that the second log-in goes through the form with the account just made.
        auth.signOut()
        val again = Screens.launch(LogInActivity::class.java)
        again.logIn(email, "secret1")
        assertEquals(DashboardActivity::class.java.name, again.opened())
        assertEquals(email, auth.currentUser?.email)
    }

    @Test
    fun badInputAndWrongPasswordStayOnLogInWithTheirMessage() {
        val email = "old${System.nanoTime()}@mail.example"
        auth.createUserWithEmailAndPassword(email, "secret1")
        auth.signOut()
        val logIn = Screens.launch(LogInActivity::class.java)
        // Checks run in this order: a blank email is refused first, then a password under 6
        // characters. Only a well-formed pair reaches auth, where the wrong password fails.
        logIn.logIn(" ", "secret1")
        assertEquals("Enter email", ShadowToast.getTextOfLatestToast())
        logIn.logIn(email, "12345")
        assertEquals("Password length must be 6 or above", ShadowToast.getTextOfLatestToast())
        logIn.logIn(email, "wrong12")
        assertEquals(logIn.getString(R.string.error_authentication_failed), ShadowToast.getTextOfLatestToast())
        // After the failure the loading view is hidden again.
        assertEquals(View.GONE, logIn.binding.loadingView.visibility)
        assertNull(shadowOf(logIn).nextStartedActivity)
        assertNull(auth.currentUser)
    }

    @Test
    fun guestReachesDashboardAndProfileShowsTheStoredName() {
        val logIn = Screens.launch(LogInActivity::class.java)
        logIn.binding.btnGuest.performClick()
        val dashboard = Screens.follow(logIn) as DashboardActivity
        // Guest entry stores a USER_NAME of "User" plus six digits (for example User123456), which
        // the profile must show.
        val name = App.prefs?.getString("USER_NAME", null).orEmpty()
        assertTrue(name, name.matches(Regex("User\\d{6}")))
        dashboard.binding.navView.performClick()
        val account = Screens.follow(dashboard)
        account.findViewById<View>(R.id.entryProfile).performClick()
        val profile = Screens.follow(account) as ProfileActivity
        assertEquals(name, profile.binding.tvName.text.toString())
    }

    @Test
    fun googleSignInWithoutAccountShowsItsFailure() {
        val logIn = Screens.launch(LogInActivity::class.java)
        logIn.binding.btnGoogle.performClick()
        // Google sign-in shows the loading view and starts an activity for result. Answering it
        // with RESULT_OK and an empty intent carries no account, so it must fail with a toast and
        // hide the loading view.
        assertEquals(View.VISIBLE, logIn.binding.loadingView.visibility)
        val google = shadowOf(logIn).peekNextStartedActivityForResult().intent
        shadowOf(logIn).receiveResult(google, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Login failed, Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, logIn.binding.loadingView.visibility)
        assertNull(auth.currentUser)
    }

    @Test
    fun profileSignOutReturnsToLogIn() {
        // Signs in anonymously so the profile has a user to end. This layout's click must sign
        // out, open LogInActivity and finish the profile.
        auth.signInAnonymously()
        val profile = Screens.launch(ProfileActivity::class.java)
        profile.binding.layoutUpgradePremium.performClick()
        assertEquals(LogInActivity::class.java.name, profile.opened())
        assertTrue(profile.isFinishing)
        assertNull(auth.currentUser)
    }
}
