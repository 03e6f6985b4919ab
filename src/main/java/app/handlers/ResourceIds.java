/*
 * Abstract holder of one static int array containing a single fixed value.
 */
package app.handlers;

public abstract class ResourceIds {
    public static final int[] resourceIds = new int[] { 2130903586 };
}
