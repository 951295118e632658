/*
 * Inflates a fresh binding for each view and drops it when the view is destroyed. The status bar
 * is applied on view creation and on every resume.
 */
package com.galterel.shufa.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import util.BindingFactory

abstract class BaseNormalFragment<T : ViewBinding> : BaseFragment() {
    /**
     * The binding is null before onCreateView and after onDestroyView, so subclasses must not read
     * it outside that span.
     */
    var binding: T? = null
        private set
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BindingFactory.create<T>(javaClass, getLayoutInflater())
        applyStatusBar()
        return binding!!.root
    }

    final override fun onResume() {
        applyStatusBar()
        super.onResume()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the old view hierarchy; the next onCreateView inflates a
        // new one.
        binding = null
    }
}
