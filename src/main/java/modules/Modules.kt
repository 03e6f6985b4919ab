package modules

class AppModule

class ModuleBinding(val module: AppModule)
