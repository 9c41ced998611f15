/*
 * Hand-written view binding for header_button. It inflates the layout or wraps an existing view,
 * and keeps the root together with the required button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.prilarex.android.R

/** View binding of layout header_button, whose root is the button. */
class HeaderButtonBinding private constructor(val root: View, val button: Button) {
    companion object {
        /**
         * Inflates with no parent and attachToRoot false, so the root has no parent until the
         * caller adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): HeaderButtonBinding =
            bind(inflater.inflate(R.layout.header_button, null, false))

        /**
         * Throws NullPointerException when the view lacks the button ID, so a wrong layout fails
         * here and not at later use.
         */
        @JvmStatic
        fun bind(view: View): HeaderButtonBinding =
            HeaderButtonBinding(view, view.findViewById(R.id.button) ?: throw NullPointerException("Missing required view with ID: button"))
    }
}
