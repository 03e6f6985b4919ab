// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt, app/adapter/MultiAdapter.kt): Glide's model loaders.
package loaders

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.DataFetcher

// Model loaders and their factories (Glide's ModelLoader / ModelLoaderFactory roles).
interface ModelLoader

class LoaderRegistry

interface LoaderFactory {
    fun build(registry: LoaderRegistry): ModelLoader
}

interface UriFetcherFactory {
    fun buildFetcher(uri: Uri): DataFetcher<*>
}

interface FetcherFactory {
    fun buildFetcher(manager: AssetManager, path: String): DataFetcher<*>
}

class UnitLoaderFactory {
    companion object {
        @JvmField
        val instance = UnitLoaderFactory()
    }
}

class ResourceLoader(val resources: Resources, val uriLoaderFactory: UnitLoaderFactory) : ModelLoader

class UriLoader(val factory: UriFetcherFactory) : ModelLoader

class AssetLoader(val kind: Int, val assetManager: AssetManager, val factory: FetcherFactory) : ModelLoader

// Caches loaded models, up to `size` entries.
class LoaderCache(val size: Long)
