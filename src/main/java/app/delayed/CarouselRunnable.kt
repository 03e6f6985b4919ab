// Declared for the library residue in app.tasks.TaskRunner.
package app.delayed

/** Runs [target] (a runnable) later; [kind] names the job it stands for. */
class CarouselRunnable(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        (target as Runnable).run()
    }
}
