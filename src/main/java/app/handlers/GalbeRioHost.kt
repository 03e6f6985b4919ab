package app.handlers

/**
 * The screen a face-swap stage runs on (ProfessionalPhotoMakingActivity, ClothesChangeActivity or
 * WWKFJHDH); GalbeRioFacesCallback casts it by variant.
 */
typealias GalbeRioHost = BaseActivity
