/*
 * ArrayAdapter of strings for a Spinner. The closed view uses the layout resource given to the
 * constructor, and the drop-down rows use spinner_item_generic with the icon hidden. Text, items,
 * ids and count all come from the objects array kept by this class.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import zw.co.afrosoft.instapay.R;

public class AfroSpinnerAdapter  extends ArrayAdapter<String> {
    private String[] objects;
    private Context mContext;
    private int layoutResource;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh view, so rows are never reused.
        View spinnerView = View.inflate(mContext, layoutResource, null);

        ImageView icon = spinnerView.findViewById(R.id.image_icon);
        // The given layout must contain R.id.text_field, or setText below fails on null.
        TextView serviceName = spinnerView.findViewById(R.id.text_field);
        serviceName.setText(objects[position]);
        return spinnerView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View spinnerV = View.inflate(mContext, R.layout.spinner_item_generic, null);

        ImageView icon = spinnerV.findViewById(R.id.image_icon);
        // INVISIBLE keeps the icon's space so the text lines up, which GONE would not.
        icon.setVisibility(View.INVISIBLE);
        TextView serviceName = spinnerV.findViewById(R.id.text_field);
        serviceName.setText(objects[position]);
        return spinnerV;
    }

    @Override
    public String getItem(int i) {
        return objects[i];
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public int getCount() {
        return objects.length;
    }

    public AfroSpinnerAdapter(Context context, int resource, String[] objects) {
        // The base class gets the same array, but the overrides read this.objects directly.
        super(context, resource, objects);
        mContext = context;
        this.objects = objects;
        this.layoutResource = resource;

    }


}
