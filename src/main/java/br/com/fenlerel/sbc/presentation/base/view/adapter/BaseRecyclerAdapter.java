package br.com.fenlerel.sbc.presentation.base.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: keeps the items in mData and reports clicks to mOnItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mData = new ArrayList<>();

    protected OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(@NonNull View view, @NonNull Object item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Checks the items, for adapters whose rows are edited in place. Adapters that only show
     * their items return false.
     */
    public abstract boolean validateData();

    /**
     * The items are copied, so later changes to the given list do not reach the adapter.
     */
    public void setData(@NonNull List<T> data) {
        mData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * A copy of the items: changing it leaves the adapter as it is.
     */
    @NonNull
    public List<T> getData() {
        return new ArrayList<>(mData);
    }

    public void addEntity(@NonNull T entity) {
        mData.add(entity);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Rows keep the position they were bound with, so every row is bound again.
     */
    public void deleteEntity(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
