package fido

import com.google.android.gms.tasks.TaskCompletionSource

class FidoClient

// Completes the task source with the service's answer.
class FidoCallback(val source: TaskCompletionSource<*>)
