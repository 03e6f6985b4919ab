// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a view's position and size as JSON.
package viewstate

import org.json.JSONObject

object ViewStates {
    @JvmStatic
    fun create(x: Int, y: Int, width: Int, height: Int): JSONObject = JSONObject()
        .put("x", x)
        .put("y", y)
        .put("width", width)
        .put("height", height)
}
