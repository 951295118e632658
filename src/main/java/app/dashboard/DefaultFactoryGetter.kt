/*
 * Returns the activity's default ViewModel provider factory, typed as Any, each time it is
 * invoked.
 */
package app.dashboard

import com.galterel.shufa.ui.dashboard.UserActivity

class DefaultFactoryGetter(private val activity: UserActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
