// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a Play services remote call.
package com.google.android.gms.common.api.internal

// A call made on a connected client that completes the given result holder (merged library code).
interface u_2<A, R> {
    fun accept(client: A, result: R)
}
