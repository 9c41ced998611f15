/*
 * Abstract ConstraintLayout base, built with a null context and null attributes, plus a static
 * flag.
 */
package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseConstraintLayout extends ConstraintLayout {

    public static boolean enabled = false;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
