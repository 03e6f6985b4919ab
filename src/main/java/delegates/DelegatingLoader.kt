package delegates

import loaders.LoaderFactory
import loaders.ModelLoader

// A loader that hands its work to another factory.
class DelegatingLoader(val factory: LoaderFactory) : ModelLoader
