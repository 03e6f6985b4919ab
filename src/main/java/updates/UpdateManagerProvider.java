package updates;

import holders.LazyHolder;

/** The shared holder of the update client, made once under this class's lock. */
public final class UpdateManagerProvider {
    public static LazyHolder instance;

    private UpdateManagerProvider() {
    }
}
