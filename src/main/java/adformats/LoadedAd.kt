// Declared for the library code merged into the app (app/bridge/CallbackHolder.kt): a loaded ad.
package adformats

class LoadedAd
