// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a holder of a context.
package appcontext

import android.content.Context

class ContextHolder(val context: Context)
