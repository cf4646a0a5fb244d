// Stand-in for AndroidX RecyclerView (no Google Maven here): the platform's internal copy does the work.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.android.internal.widget.RecyclerView.Adapter
import com.android.internal.widget.RecyclerView.AdapterDataObserver
import com.android.internal.widget.RecyclerView.ViewHolder

class RecyclerView(context: Context, attrs: AttributeSet?) : com.android.internal.widget.RecyclerView(context, attrs)
class LinearLayoutManager(context: Context) : com.android.internal.widget.LinearLayoutManager(context)
class GridLayoutManager(context: Context, spanCount: Int) : com.android.internal.widget.GridLayoutManager(context, spanCount)

// The items of its adapters one after another; the view type is the index of the adapter.
@Suppress("UNCHECKED_CAST")
class MergeAdapter(private vararg val adapters: Adapter<out ViewHolder>) : Adapter<ViewHolder>() {
    init {
        // Only full data-set changes are relayed; item-range notifications from inner adapters are
        // not, unlike AndroidX MergeAdapter.
        for (adapter in adapters) adapter.registerAdapterDataObserver(object : AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
        })
    }

    override fun getItemCount() = adapters.sumOf { it.itemCount }
    override fun getItemViewType(position: Int) = locate(position).first
    /**
     * Inner view types are dropped: 0 is always passed, unlike AndroidX.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = adapters[viewType].onCreateViewHolder(parent, 0)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        locate(position).let { (index, local) -> (adapters[index] as Adapter<ViewHolder>).onBindViewHolder(holder, local) }

    private fun locate(position: Int): Pair<Int, Int> {
        var local = position
        for ((index, adapter) in adapters.withIndex()) if (local < adapter.itemCount) return index to local else local -= adapter.itemCount
        throw IndexOutOfBoundsException("$position")
    }
}
