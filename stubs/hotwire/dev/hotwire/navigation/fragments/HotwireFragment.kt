// Stand-in for Hotwire Native's fragments (not served here).
package dev.hotwire.navigation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.hotwire.core.turbo.errors.VisitError
import dev.hotwire.core.turbo.webview.HotwireWebChromeClient
import dev.hotwire.navigation.destinations.HotwireDestination

open class HotwireFragment : Fragment(), HotwireDestination {
    open fun toolbarForNavigation(): Toolbar? = view?.findViewById(viewId(requireContext(), "toolbar"))
}

open class HotwireWebFragment : HotwireFragment(), HotwireWebFragmentCallbacks {
    private val webDelegate = HotwireWebFragmentDelegate(this)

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

    override fun toolbarForNavigation(): Toolbar? = super.toolbarForNavigation()
    override fun refresh() = webDelegate.visit()
    override fun shouldObserveTitleChanges() = true
    override fun createWebChromeClient() = HotwireWebChromeClient(navigator.session)
    override fun createErrorView(error: VisitError): View = webDelegate.createDefaultErrorView(error)
    override fun onVisitErrorReceived(location: String, error: VisitError) = webDelegate.showErrorView(error)
    override fun onFormSubmissionStarted(location: String) {}
    override fun onFormSubmissionFinished(location: String) {}
}

open class HotwireWebBottomSheetFragment : BottomSheetDialogFragment(), HotwireWebFragmentCallbacks {
    private val webDelegate = HotwireWebFragmentDelegate(this)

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

    override fun toolbarForNavigation(): Toolbar? = view?.findViewById(viewId(requireContext(), "toolbar"))
    override fun refresh() = webDelegate.visit()
    override fun shouldObserveTitleChanges() = true
    override fun createWebChromeClient() = HotwireWebChromeClient(navigator.session)
    override fun createErrorView(error: VisitError): View = webDelegate.createDefaultErrorView(error)
    override fun onVisitErrorReceived(location: String, error: VisitError) = webDelegate.showErrorView(error)
    override fun onFormSubmissionStarted(location: String) {}
    override fun onFormSubmissionFinished(location: String) {}
}
