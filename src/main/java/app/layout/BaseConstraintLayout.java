package app.layout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.E_2;

public abstract class BaseConstraintLayout extends ConstraintLayout implements E_2 {

    /**
     * Static, so it is shared by every subclass. It starts false.
     */
    public static boolean enabled = false;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
