package com.google.android.gms.common.internal

import java.lang.reflect.Type

// Exposes the type it stands for (merged library code).
interface f_2 {
    fun getType(): Type
}
