package app.handlers

/** Builds the URI string of a bundled resource, e.g. android.resource://<package>/<id>. */
object ResourceUris {
    fun buildUri(scheme: String, packageName: String, path: String): String = scheme + packageName + path
}
