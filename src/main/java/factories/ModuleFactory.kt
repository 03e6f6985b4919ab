package factories

class ModuleFactory(val binding: Any?, val kind: Int)
