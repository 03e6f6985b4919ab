// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a model loader delegating to a factory.
package delegates

import loaders.LoaderFactory
import loaders.ModelLoader

// A loader that hands its work to another factory.
class DelegatingLoader(val factory: LoaderFactory) : ModelLoader
