/*
 * Feeds a spinner dropdown from a list while hiding the currently selected entry. Positions at or
 * after the inherited mSelectedIndex are shifted by one.
 */
package zw.co.afrosoft.instapay.views;

import android.content.Context;

import java.util.List;

public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter {

    private final List<T> mItems;

    public NiceSpinnerAdapter(Context context, List<T> items, int textColor, int backgroundSelector) {
        super(context, textColor, backgroundSelector);
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size() - 1;
    }

    @Override
    public T getItem(int position) {
        // With four items and mSelectedIndex 1, positions 0, 1 and 2 return items 0, 2 and 3.
        return position >= mSelectedIndex ? mItems.get(position + 1) : mItems.get(position);
    }

    @Override
    public T getItemInDataset(int position) {
        // Uses unshifted indices into the full list.
        return mItems.get(position);
    }
}
