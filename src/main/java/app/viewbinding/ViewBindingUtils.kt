package app.viewbinding

/** The same lookup under the name the adapters import. */
typealias ViewBindingUtils = viewutil.ViewBindingUtils
