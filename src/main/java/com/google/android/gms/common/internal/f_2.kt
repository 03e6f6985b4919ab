// Declared for the library code merged into the app (app/adapter/MultiAdapter.kt): a Play services type holder.
package com.google.android.gms.common.internal

import java.lang.reflect.Type

// Exposes the type it stands for (merged library code).
interface f_2 {
    fun getType(): Type
}
