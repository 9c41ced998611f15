package app.compose;

import functions.ContentFunction;

import runtime.CompositionParent;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.j_2;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.S_2;

import viewtree.ViewTreeOwner;

public abstract class ComposeSetupKt {
    /**
     * -2 is WRAP_CONTENT, used for both width and height.
     */
    private static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    public static final void setComposeContent(j_2 activity, CompositionParent parent, ContentFunction content) {
        // Reuse a ComposeView that is already the content root, if there is one.
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // An empty content frame yields null here, so a new view is created below.
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(parent);
            composeView.setContent(content);
            return;
        }
        // The mask 6 sets bits 1 and 2, so the attribute set and style arguments take their
        // defaults.
        ComposeView composeView2 = new ComposeView(activity, null, 0, 6, null);
        composeView2.setParentCompositionContext(parent);
        composeView2.setContent(content);
        // Owners go on the decor view before the view is added, so they are present once the
        // ComposeView attaches.
        installViewTreeOwners(activity);
        activity.setContentView(composeView2, wrapContentParams);
    }

    public static void setComposeContent$default(j_2 activity, CompositionParent parent, ContentFunction content, int mask, Object marker) {
        // Bit 0 of the mask marks parent as omitted; it becomes null whatever was passed.
        if ((mask & 1) != 0) {
            parent = null;
        }
        setComposeContent(activity, parent, content);
    }

    // Attaches the activity as owner on the decor view where no owner is set yet.
    private static final void installViewTreeOwners(j_2 activity) {
        // An owner already set on the decor view is never replaced.
        View decorView = activity.getWindow().getDecorView();
        if (Q_2.a(decorView) == null) {
            Q_2.b(decorView, activity);
        }
        if (S_2.a(decorView) == null) {
            S_2.b(decorView, activity);
        }
        if (ViewTreeOwner.get(decorView) == null) {
            ViewTreeOwner.set(decorView, activity);
        }
    }
}
