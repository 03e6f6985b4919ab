// Declared for the library residue in app.tasks.TaskRunner (a font request's callback holder).
package app.fontrequest

/** Holds the callback of a font request; [callback] may have been cleared. */
class FontCallbackRef(@JvmField var callback: Any?)
