package updatecore

/** Play Core's provider of a lazily made instance (here: the update client). */
interface InstanceProvider {
    fun provide(): Any
}
