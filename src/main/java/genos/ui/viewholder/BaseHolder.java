/*
 * Row holder whose public View constructor suits ListFragment's reflection; getView casts the
 * child it finds to the caller's view type.
 */
package genos.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }
}
