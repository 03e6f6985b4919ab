// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a source of crash-log breadcrumbs.
package breadcrumbs

import crashlogs.BreadcrumbHandler

interface BreadcrumbSource {
    fun register(receiver: BreadcrumbHandler)
}
