// Stand-in for AndroidX Fragment (no Google Maven here): the platform Fragment with the two calls used.
package androidx.fragment.app

import android.app.Activity
import android.content.Context

open class Fragment : android.app.Fragment() {
    /**
     * Throws NullPointerException when detached, where AndroidX throws IllegalStateException.
     */
    fun requireActivity(): Activity = activity
    fun requireContext(): Context = context
}
