// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): an app module and its binding.
package modules

class AppModule

class ModuleBinding(val module: AppModule)
