package zw.co.afrosoft.instapay.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zw.co.afrosoft.instapay.R;

/**
 * Rows of NiceSpinner's drop-down list. The selected entry is left out of the rows, so a row
 * position differs from the position in the data set from the selected index on.
 */
public abstract class NiceSpinnerBaseAdapter extends BaseAdapter {

    private final int textColor;
    private final int backgroundSelector;
    int mSelectedIndex;

    public NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector) {
        this.textColor = textColor;
        this.backgroundSelector = backgroundSelector;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_list_item, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.text_view_spinner);
        textView.setText(String.valueOf(getItem(position)));
        textView.setTextColor(textColor);
        convertView.setBackgroundResource(backgroundSelector);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract Object getItemInDataset(int position);

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }
}
