// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (not served here).
package com.chad.library.adapter.base.viewholder

import android.view.View
import android.widget.TextView
import com.android.internal.widget.RecyclerView.ViewHolder

open class BaseViewHolder(view: View) : ViewHolder(view) {
    /**
     * Looks the view up on every call; the library caches it.
     */
    fun setText(viewId: Int, text: CharSequence?) = apply { itemView.requireViewById<TextView>(viewId).text = text }
}
