package app.core

/** Makes a one-shot request that runs its success action, or its failure action if that throws. */
object RequestFactory {
    fun create(): Request = Request()

    class Request {
        fun execute(onSuccess: () -> Unit, onFailure: () -> Unit) {
            try {
                onSuccess()
            } catch (e: Exception) {
                e.printStackTrace()
                onFailure()
            }
        }
    }
}
