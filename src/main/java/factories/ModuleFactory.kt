// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a module factory over a binding.
package factories

class ModuleFactory(val binding: Any?, val kind: Int)
