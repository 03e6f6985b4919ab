// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): view tree visitors and processors.
package viewtree

import android.view.View
import org.json.JSONObject

interface ChildVisitor

interface ViewProcessor {
    fun getState(view: View?): JSONObject
    fun iterateChildren(view: View, dataList: JSONObject, delegateProvider: ChildVisitor, isAugment: Boolean, isRoot: Boolean)
}
