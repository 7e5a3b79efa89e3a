/*
 * A text view that shows the chosen entry of a list adapter and, when tapped, opens a modal
 * ListPopupWindow anchored under it that lists the remaining entries. setAdapter wraps the given
 * adapter and selects entry 0. A row tap maps the row back to its data-set index, updates the
 * shown text and the entry the wrapper leaves out, closes the popup and then tells the listener.
 */
package zw.co.afrosoft.instapay.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import zw.co.afrosoft.instapay.R;

/**
 * A drop-down field: it shows the chosen entry and, when tapped, lists the other entries to
 * choose from. The listener gets the chosen entry's index in the adapter's data set.
 */
public class NiceSpinner extends AppCompatTextView {

    private final ListPopupWindow popupWindow;
    private NiceSpinnerBaseAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private int selectedIndex;

    public NiceSpinner(Context context) {
        super(context);
        int padding = getResources().getDimensionPixelSize(R.dimen.one_and_a_half_grid_unit);
        setPadding(getResources().getDimensionPixelSize(R.dimen.three_grid_unit), padding, padding, padding);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow, 0);
        popupWindow = new ListPopupWindow(context);
        popupWindow.setAnchorView(this);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows skip the selected entry, so rows from it on stand one further in the data set.
                int index = position >= selectedIndex ? position + 1 : position;
                // Example: with entry 2 selected, the rows show entries 0, 1, 3 and 4, so a tap on
                // row 2 gives index 3 and a tap on row 1 gives index 1.
                setSelectedIndex(index);
                popupWindow.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, index, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an adapter, or with one holding no entries, the tap does nothing.
                if (adapter != null && adapter.getCount() > 0) {
                    popupWindow.show();
                }
            }
        });
    }

    public void setAdapter(ListAdapter listAdapter) {
        // The wrapper draws its rows in this view's current text color over the selector drawable.
        adapter = new NiceSpinnerAdapterWrapper(getContext(), listAdapter, getCurrentTextColor(), R.drawable.selector);
        popupWindow.setAdapter(adapter);
        setSelectedIndex(0);
    }

    /**
     * Needs an adapter to be set, since it reads and notifies the wrapper; the notification makes
     * the popup rebuild its rows without the newly selected entry.
     */
    private void setSelectedIndex(int index) {
        selectedIndex = index;
        adapter.setSelectedIndex(index);
        setText(String.valueOf(adapter.getItemInDataset(index)));
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
