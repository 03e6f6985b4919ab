// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt, app/segmentation/SelfieSegmenter.kt): ML Kit segmentation event logging.
package com.google.android.gms.internal.mlkit_vision_segmentation_bundled

import android.util.Log

// ML Kit selfie segmentation event logging internals (merged library code): a logger per
// library name builds each event from its zzmb when it is logged and keeps it.
enum class zzjc {
    TYPE_THICK
}

enum class zzje {
    ON_DEVICE_SEGMENTATION_CREATE
}

// Segmenter options part of an event.
class zzkh {
    var options: Any? = null

    fun zzc(options: Any?): zzkh {
        this.options = options
        return this
    }

    fun zzf(): zzkh = zzkh().also { it.options = options }
}

// Event builder: library type and segmenter options.
class zzjf {
    var type: zzjc? = null
    var segmenter: zzkh? = null

    fun zze(type: zzjc): zzjf {
        this.type = type
        return this
    }

    fun zzg(segmenter: zzkh): zzjf {
        this.segmenter = segmenter
        return this
    }
}

class zzmg(val event: zzjf, val kind: Int) {
    companion object {
        @JvmStatic
        fun zze(event: zzjf, kind: Int): zzmg = zzmg(event, kind)
    }
}

interface zzmb {
    fun zza(): zzmg
}

class zzmo private constructor(val libraryName: String) {
    val events = ArrayList<Pair<zzje, zzmg>>()

    fun zzb(source: zzmb, eventName: zzje) {
        val event = source.zza()
        synchronized(events) {
            events.add(eventName to event)
        }
        Log.d("MlKitLogger", "$libraryName: $eventName")
    }

    companion object {
        private val loggers = HashMap<String, zzmo>()

        @JvmStatic
        @Synchronized
        fun zzb(libraryName: String): zzmo = loggers.getOrPut(libraryName) { zzmo(libraryName) }
    }
}
