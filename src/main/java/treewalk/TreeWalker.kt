package treewalk

import android.view.View
import org.json.JSONObject
import viewtree.ChildVisitor
import viewtree.ViewProcessor

// Visits views of a tree, collecting their state into JSON.
interface TreeWalker : ChildVisitor {
    fun visit(view: View, processor: ViewProcessor, dataList: JSONObject, isRoot: Boolean)
}
