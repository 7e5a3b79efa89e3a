/*
 * Applies the same hide-the-selection mapping to a wrapped ListAdapter. It relies on the inherited
 * mSelectedIndex, while getItemInDataset still reads the wrapped adapter at raw positions.
 */
package zw.co.afrosoft.instapay.views;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * {@link ListAdapter} which wraps another ListAdapter.
 *
 * The {@link #getCount()}, {@link #getItem(int)} functions will exclude the selected item.
 */
public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter {

    private final ListAdapter mBaseAdapter;

    public NiceSpinnerAdapterWrapper(Context context, ListAdapter baseAdapter, int textColor, int backgroundSelector) {
        super(context, textColor, backgroundSelector);
        mBaseAdapter = baseAdapter;
    }

    @Override
    public int getCount() {
        return mBaseAdapter.getCount() - 1;
    }

    @Override
    public Object getItem(int position) {
        // With mSelectedIndex 2, position 1 reads base item 1, and position 2 skips ahead to base
        // item 3.
        return position >= mSelectedIndex ? mBaseAdapter.getItem(position + 1) : mBaseAdapter.getItem(position);
    }

    @Override
    public Object getItemInDataset(int position) {
        // No shift is applied, so this can return the selected item itself.
        return mBaseAdapter.getItem(position);
    }
}
