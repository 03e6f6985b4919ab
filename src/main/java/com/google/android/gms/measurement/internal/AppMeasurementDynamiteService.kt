// Declared for the library residue in app.tasks.TaskRunner (Firebase measurement, not served here).
package com.google.android.gms.measurement.internal

import app.measurement.Measurement

/** The measurement service with its runtime [a]. */
open class AppMeasurementDynamiteService {
    @JvmField
    var a: Measurement? = null
}
