/*
 * Inflates one binding and keeps it for the fragment's whole life, so a recreated view returns the
 * same root. The status bar is reapplied whenever the fragment becomes shown, or resumes while
 * visible.
 */
package com.galterel.shufa.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import util.BindingFactory

abstract class BaseKeepFragment< T : ViewBinding> : BaseFragment() {
    lateinit var binding: T

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On any later call, the kept root is returned without inflating again and without
        // reapplying the status bar.
        if (this::binding.isInitialized) {
            return binding.root
        }

        binding = BindingFactory.create<T>(javaClass, getLayoutInflater())
        applyStatusBar()
        return binding.root
    }
    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) applyStatusBar()
    }

    final override fun onResume() {
        super.onResume()
        // Hidden fragments skip this, so they don't overwrite the colors of the fragment on
        // screen.
        if (!isHidden) applyStatusBar()
    }
}
