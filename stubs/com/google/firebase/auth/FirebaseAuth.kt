// Stand-in for Firebase Auth (com.google.firebase.auth, not served here): a sign-in service that keeps
// its accounts in memory for the life of the process. E-mail accounts are created and checked against
// their password; anonymous sign-in makes a fresh anonymous user; Google credentials are refused, as no
// Google account exists here. Answers are real play-services Tasks (completed at once).
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.Locale

class FirebaseAuth private constructor() {
    private class Account(val password: String, val user: FirebaseUser)

    private val accounts = HashMap<String, Account>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /**
     * An empty e-mail or password here gives a failed Task (bad e-mail, weak password), and an
     * empty e-mail at sign-in finds no account. Firebase instead throws IllegalArgumentException
     * at the call for an empty string.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val key = email.trim().lowercase(Locale.US)
        when {
            !EMAIL.matches(key) -> fail(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."))
            password.length < 6 -> fail(
                FirebaseAuthWeakPasswordException(
                    "ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]",
                )
            )
            key in accounts -> fail(FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."))
            else -> {
                val user = FirebaseUser(email.trim(), null, false)
                accounts[key] = Account(password, user)
                signedIn(user)
            }
        }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val account = accounts[email.trim().lowercase(Locale.US)]
        when {
            account == null -> fail(
                FirebaseAuthInvalidUserException(
                    "ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier. The user may have been deleted.",
                )
            )
            account.password != password -> fail(
                FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.")
            )
            else -> signedIn(account.user)
        }
    }

    /**
     * Each call signs in a new anonymous user, even when one is already signed in. Firebase
     * returns the signed-in anonymous user instead.
     */
    fun signInAnonymously(): Task<AuthResult> = synchronized(this) { signedIn(FirebaseUser(null, null, true)) }

    /** No Google (or other provider) account exists here, so every credential is refused. */
    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> =
        fail(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."))

    fun signOut() {
        currentUser = null
    }

    private fun signedIn(user: FirebaseUser): Task<AuthResult> {
        currentUser = user
        return Tasks.forResult(Result(user))
    }

    private fun fail(e: Exception): Task<AuthResult> = Tasks.forException(e)

    private class Result(override val user: FirebaseUser) : AuthResult

    companion object {
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}

class FirebaseUser internal constructor(
    val email: String?,
    val displayName: String?,
    val isAnonymous: Boolean,
)

interface AuthResult {
    val user: FirebaseUser?
}

open class AuthCredential internal constructor(val provider: String)

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = AuthCredential(PROVIDER_ID)
}

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

open class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthInvalidUserException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthUserCollisionException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthWebException(errorCode: String, message: String) : FirebaseAuthException(errorCode, message)

class FirebaseAuthWeakPasswordException(errorCode: String, message: String) :
    FirebaseAuthInvalidCredentialsException(errorCode, message)
