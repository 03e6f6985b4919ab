/*
 * Holds one final AdManager reference, set once at construction.
 */
package app.ads;

public final class AdHelperRef {
    public final AdManager adHelper;

    public AdHelperRef(AdManager adManager) {
        this.adHelper = adManager;
    }
}
