// Declared for the library residue in app.tasks.TaskRunner.
package app.prefs

/** A stored string. */
class StringPref {
    private var value: String? = null

    fun get(): String? = value

    fun set(value: String?) {
        this.value = value
    }
}
