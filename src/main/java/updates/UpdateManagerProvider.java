// Declared for the library code merged into the app (app/handlers/StartupTask.kt): Play Core's shared update client holder.
package updates;

import holders.LazyHolder;

/** The shared holder of the update client, made once under this class's lock. */
public final class UpdateManagerProvider {
    public static LazyHolder instance;

    private UpdateManagerProvider() {
    }
}
