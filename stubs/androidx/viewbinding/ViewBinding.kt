// Stand-in for AndroidX ViewBinding (no Google Maven here); stubs/viewbinding.py writes the bindings.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    fun getRoot(): View
}
