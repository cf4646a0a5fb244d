// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here): the members the app calls.
package com.chad.library.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.internal.widget.RecyclerView.Adapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(private val layoutResId: Int) : Adapter<VH>() {
    var data: MutableList<T> = mutableListOf()
    private var onItemClickListener: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null

    fun setList(list: Collection<T>?) {
        data = list.orEmpty().toMutableList()
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (adapter: BaseQuickAdapter<*, *>, view: View, position: Int) -> Unit) {
        onItemClickListener = listener
    }

    protected abstract fun convert(holder: VH, item: T)

    override fun getItemCount() = data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)) as VH

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Captures the bound position; the library instead reads the holder's adapter position
        // when clicked.
        holder.itemView.setOnClickListener { onItemClickListener?.invoke(this, it, position) }
        convert(holder, data[position])
    }
}
