package breadcrumbs

import crashlogs.BreadcrumbHandler

interface BreadcrumbSource {
    fun register(receiver: BreadcrumbHandler)
}
