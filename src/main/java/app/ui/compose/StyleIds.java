/*
 * Single public, non-final static int identifier.
 */
package app.ui.compose;

public abstract class StyleIds {
    public static int styleId = 2131886380;
}
