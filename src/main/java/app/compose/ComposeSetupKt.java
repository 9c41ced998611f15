/*
 * Puts a Compose content lambda into an activity's content area, reusing a ComposeView already at
 * the root or else creating one. A new view gets the activity installed as its lifecycle,
 * view-model-store and saved-state owners on the decor view before it becomes the content view.
 * The $default variant first turns an omitted parent context into null.
 */
package app.compose;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.CompositionContext;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

public abstract class ComposeSetupKt {
    /**
     * Both dimensions are -2, which is ViewGroup.LayoutParams.WRAP_CONTENT; one shared instance
     * serves every new content view.
     */
    private static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    public static final void setComposeContent(ComponentActivity activity, CompositionContext parent, Function2 content) {
        // Reuse a ComposeView that is already the content root, if there is one.
        View childAt = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        // Only the first child of the content frame is checked; any other view type falls through
        // to building a new ComposeView.
        ComposeView composeView = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(parent);
            composeView.setContent(content);
            // Returning here skips owner installation and setContentView, since the reused view is
            // already in the hierarchy.
            return;
        }
        // No attribute set or style argument is passed, so both take their
        // defaults.
        ComposeView composeView2 = new ComposeView(activity);
        composeView2.setParentCompositionContext(parent);
        composeView2.setContent(content);
        // Owners go on before setContentView so they are on the decor view when the ComposeView is
        // attached and looks them up.
        installViewTreeOwners(activity);
        activity.setContentView(composeView2, wrapContentParams);
    }

    public static void setComposeContent$default(ComponentActivity activity, CompositionContext parent, Function2 content, int mask, Object marker) {
        // Bit 0 of the mask marks parent as omitted: mask 1 turns any passed parent into null,
        // mask 0 keeps it.
        if ((mask & 1) != 0) {
            parent = null;
        }
        setComposeContent(activity, parent, content);
    }

    // Attaches the activity as owner on the decor view where no owner is set yet.
    private static final void installViewTreeOwners(ComponentActivity activity) {
        View decorView = activity.getWindow().getDecorView();
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, activity);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, activity);
        }
        if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            ViewTreeSavedStateRegistryOwner.set(decorView, activity);
        }
    }
}
