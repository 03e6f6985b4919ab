// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a view tree walker.
package treewalk

import android.view.View
import org.json.JSONObject
import viewtree.ChildVisitor
import viewtree.ViewProcessor

// Visits views of a tree, collecting their state into JSON.
interface TreeWalker : ChildVisitor {
    fun visit(view: View, processor: ViewProcessor, dataList: JSONObject, isRoot: Boolean)
}
