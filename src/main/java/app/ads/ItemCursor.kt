/*
 * Holds a list and an index into it. The index starts at -1 for a plain List, at 0 for an
 * ArrayList, which Kotlin binds to the more specific constructor, and at 1 for the single-null
 * list.
 */
package app.ads

import java.util.Collections

class ItemCursor {

 var index: Int
    val items: List<Any?>

    constructor(items: List<Any?>) {
        this.items = items
        index = -1
    }

    constructor() {
        index = 1
        items = Collections.singletonList(null)
    }

    constructor(items: ArrayList<Any?>) {
        index = 0
        this.items = items
    }
}
