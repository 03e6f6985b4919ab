// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): the FIDO client and its callback.
package fido

import com.google.android.gms.tasks.TaskCompletionSource

class FidoClient

// Completes the task source with the service's answer.
class FidoCallback(val source: TaskCompletionSource<*>)
