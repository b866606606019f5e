/*
 * Runs a paged RecyclerView list. onViewCreated wires up the list and pull-to-refresh, then loads
 * the first page; loadMore fetches further pages near the end, and refresh starts over. Each load
 * asks onPrepare for a fresh Retrofit call, enqueues it, and appends transformListFromData of the
 * answer to the shared item list. The loading flag keeps only one request in flight.
 */
package genos.ui.fragment.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.js.sm.R
import java.lang.reflect.ParameterizedType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A paged list: D is one page's answer, T an item, VH the holder class that each row is made with
 * (taken from the subclass's type arguments). Each page is asked for through onPrepare(), which
 * sets tileId and call.
 */
abstract class ListFragment<D, T, VH : RecyclerView.ViewHolder> : Fragment() {
    var tileId = 0
    /**
     * A Retrofit Call can be enqueued only once, so onPrepare must set a new one before every
     * load; if call is left null, load fails.
     */
    var call: Call<D>? = null
    private val items = ArrayList<T>()
    private var loading = false
    private var refreshLayout: SwipeRefreshLayout? = null

    @JvmField
    val adapter: RecyclerView.Adapter<VH> = object : RecyclerView.Adapter<VH>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(tileId, parent, false)
            // VH needs a public constructor that takes one View, since getConstructor finds no
            // other; rows are inflated from tileId, which must already hold a layout.
            @Suppress("UNCHECKED_CAST")
            return holderClass().getConstructor(View::class.java).newInstance(view) as VH
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            // The adapter keeps the default getItemViewType, so viewType is 0 here.
            onDisplayItem(item, holder, getItemViewType(position))
            holder.itemView.setOnClickListener { onOpenItem(item) }
        }
    }

    abstract fun onCreateLayoutManager(context: Context): RecyclerView.LayoutManager

    abstract fun transformListFromData(data: D): List<T>

    abstract fun onPrepare()

    abstract fun onDisplayItem(item: T?, holder: VH?, viewType: Int)

    abstract fun onOpenItem(item: T?)

    protected abstract fun hasNext(): Boolean

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = onCreateLayoutManager(view.context)
        list.adapter = adapter
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        refreshLayout?.setOnRefreshListener { refresh() }
        load()
    }

    /**
     * Drops the list and any page on its way, and loads again from the first page.
     */
    protected open fun refresh() {
        // Cancelling the old call and clearing loading let the new first-page load start at once;
        // the isCanceled checks then drop the old answer.
        call?.cancel()
        loading = false
        items.clear()
        adapter.notifyDataSetChanged()
        load()
    }

    fun loadMore(itemCount: Int, lastVisible: Int) {
        // Loads when the last visible position reaches the end: with 10 items, position 9
        // qualifies and position 8 does not.
        if (hasNext() && lastVisible >= itemCount - 1) load()
    }

    private fun load() {
        if (loading) return
        loading = true
        onPrepare()
        call!!.enqueue(object : Callback<D> {
            override fun onResponse(call: Call<D>, response: Response<D>) {
                // A cancelled call leaves loading to refresh. An error response without a body
                // still ends loading, but adds no rows.
                if (call.isCanceled) return
                done()
                response.body()?.let {
                    items.addAll(transformListFromData(it))
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(call: Call<D>, t: Throwable) {
                if (!call.isCanceled) done()
            }
        })
    }

    private fun done() {
        loading = false
        refreshLayout?.isRefreshing = false
    }

    private fun holderClass(): Class<*> {
        var type: Class<*> = javaClass
        while (true) {
            // Walks up from the runtime class. For a subclass of ListFragment<Page<X>, Item,
            // ItemHolder>, the parameterized Page<X> is skipped and ItemHolder, the first
            // ViewHolder class, is returned.
            val args = (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments
            args?.firstOrNull { it is Class<*> && RecyclerView.ViewHolder::class.java.isAssignableFrom(it) }
                    ?.let { return it as Class<*> }
            type = type.superclass
        }
    }
}
