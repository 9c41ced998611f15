// Stand-in for Hotwire Native's fragments (not served here).
package dev.hotwire.navigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.hotwire.navigation.destinations.HotwireDestination

open class HotwireFragment : Fragment(), HotwireDestination {
    open fun toolbarForNavigation(): Toolbar? = view?.findViewById(viewId(requireContext(), "toolbar"))
}

/**
 * Unlike Hotwire Native, whose web fragment carries a HotwireDestinationDeepLink uri, this stub
 * class has no such annotation.
 */
open class HotwireWebFragment : HotwireFragment(), HotwireWebFragmentCallbacks {
    override val webDelegate = HotwireWebFragmentDelegate(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        webDelegate.createView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webDelegate.onViewCreated(view)
    }

    override fun onDestroyView() {
        webDelegate.onDestroyView()
        super.onDestroyView()
    }

    override fun toolbarForNavigation(): Toolbar? = super<HotwireFragment>.toolbarForNavigation()
}

open class HotwireWebBottomSheetFragment : BottomSheetDialogFragment(), HotwireWebFragmentCallbacks {
    override val webDelegate = HotwireWebFragmentDelegate(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        webDelegate.createView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webDelegate.onViewCreated(view)
    }

    override fun onDestroyView() {
        webDelegate.onDestroyView()
        super.onDestroyView()
    }
}
