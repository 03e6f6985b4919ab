// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a reCAPTCHA config error.
package recaptcha

class RecaptchaConfigException(message: String? = null) : Exception(message)
