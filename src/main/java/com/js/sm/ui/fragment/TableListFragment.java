/*
 * Base for paged RecyclerView lists whose data arrives as a ResponseEntity wrapping a list of
 * items. It inflates a shared list layout with a vertical linear layout, asks for the next page
 * when the enclosing NestedScrollView reaches its bottom, and keeps the last item's order code
 * from each page in orderCode, which refresh clears.
 */
package com.js.sm.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.js.sm.R;
import com.js.sm.SM;
import com.js.sm.entity.BaseItemEntity;
import com.js.sm.entity.ResponseEntity;

import genos.ui.fragment.base.ListFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*
 * Descriptions :列表基类 ，继承于ListFragment
 */
public abstract class TableListFragment<T extends BaseItemEntity, VH extends RecyclerView.ViewHolder>
        extends ListFragment<ResponseEntity<ArrayList<T>>, T, VH> {

    /**
     * Order code of the last item of the most recent non-empty page; empty until a page arrives or
     * after refresh.
     */
    public String orderCode = "";
    public View fab;
    public View mView;
    private int pagerSize = 10;
    private boolean hasNext = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false so the fragment framework, not the inflater, attaches the returned view to
        // the container.
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NestedScrollView scrollView = view.findViewById(R.id.nestedScrollView);
        // A layout without a view of this id gets no scroll-triggered loading.
        if(scrollView != null) {
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Bottom is reached only when scrollY equals content height minus viewport
                    // height, e.g. content 2400 and viewport 1800 fire only at scrollY 600; with
                    // 20 items loadMore then gets (20, 19).
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        hasNext = true;
                        loadMore(adapter.getItemCount(), adapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    @Override
    protected void refresh() {
        // Cleared before the base reload so the reloaded first page is not tied to an item code
        // kept from an earlier page.
        orderCode = "";
        super.refresh();
    }

    @NotNull
    @Override
    public List<T> transformListFromData(@NotNull ResponseEntity<ArrayList<T>> datas) {
        if (datas.getResult() != null) {
            hasNext = datas.getResult().size() >= pagerSize;
        }
        hasNext = false;
        // A missing result becomes an empty list, and an empty page leaves orderCode as it was.
        final List<T> result = datas.getResult() == null ? new ArrayList<T>() : datas.getResult();
        final int SIZE = result.size();
        if (SIZE > 0)
            orderCode = result.get(SIZE - 1).getOrderCode();
        return result;
    }

    @Override
    protected boolean hasNext() {
        return hasNext;
    }

    /**
     * Formats a string resource from the application's resources, so the fragment need not be
     * attached; content fills the resource's format specifier.
     */
    protected String getFormat(int resId, String content) {
        return String.format(SM.INSTANCE.getApplication().getResources().getString(resId), content);
    }
}
