package recaptcha

class RecaptchaConfigException(message: String? = null) : Exception(message)
