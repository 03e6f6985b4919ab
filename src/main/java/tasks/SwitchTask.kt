package tasks

/** Task slot chosen by [kind]; the ANR reporter keeps one as its cache. */
class SwitchTask(@JvmField val kind: Int)
