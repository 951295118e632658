/*
 * Binds the activity_main layout. inflate builds the view tree, attaches it to the parent only if
 * asked, and passes it to bind. bind checks that both required children exist before it wraps the
 * root ConstraintLayout. Only the root is kept; the two children are looked up just to validate
 * the layout.
 */
package com.galterel.shufa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yanzq.shufa.R;

public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ActivityMainBinding(@NonNull ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed for layout parameters with attach false, so the returned view is
        // the inflated root and not the parent; bind needs that because it casts the view.
        View inflate = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        // When z is true, viewGroup must not be null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Fails with ClassCastException if the layout root is not a ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i holds the ID being checked, so the exception names the view that was missing. For
        // example, if nav_view is absent, i has already moved on to R.id.nav_view.
        int i = R.id.nav_host_fragment_activity_main;
        if (((FragmentContainerView) ViewBindings.findChildViewById(view, R.id.nav_host_fragment_activity_main)) != null) {
            i = R.id.nav_view;
            if (((BottomNavigationView) ViewBindings.findChildViewById(view, R.id.nav_view)) != null) {
                return new ActivityMainBinding(constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
