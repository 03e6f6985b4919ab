// Declared for the library residue in app.tasks.TaskRunner (ContextCompat.registerReceiver of later androidx.core).
package app.compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

object ContextHelper {
    /** Registers [receiver]; [flags] (2 = exported) are passed on from API 26. */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? =
        if (Build.VERSION.SDK_INT >= 26) context.registerReceiver(receiver, filter, flags)
        else context.registerReceiver(receiver, filter)
}
