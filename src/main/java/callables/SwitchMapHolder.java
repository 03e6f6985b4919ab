/*
 * Holds a static table, filled once at class load, that turns a Mode ordinal into the case number
 * a switch over Mode uses.
 */
package callables;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$callables$Mode;

    // Maps each Mode ordinal to its switch case index
    static {
        // The array is sized from Mode.values(), so any ordinal beyond the three filled entries
        // maps to 0.
        int[] caseIndices = new int[Mode.values().length];
        try {
            caseIndices[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndices[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndices[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$callables$Mode = caseIndices;
    }
}
