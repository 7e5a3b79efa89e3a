/*
 * ArrayAdapter of PaymentMethod objects for a Spinner, showing each method's Description field.
 * The closed view uses the layout resource given to the constructor, and the drop-down rows use
 * spinner_item_generic with the icon hidden. Items, ids and count are all read from the list kept
 * by this class.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.network.model.PaymentMethod;

public class AfroSpinnerPaymentMethodsAdapter extends ArrayAdapter<PaymentMethod> {
    /**
     * The same list reference is passed to the base class; the overrides read this field, so count
     * and items follow that list.
     */
    private List<PaymentMethod> objects;
    private Context mContext;
    private int layoutResource;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Every call inflates a fresh view, so rows are never reused.
        View spinnerView = View.inflate(mContext, layoutResource, null);

        ImageView icon = spinnerView.findViewById(R.id.image_icon);
        TextView serviceName = spinnerView.findViewById(R.id.text_field);
        // The given layout must contain R.id.text_field, or setText fails on null.
        serviceName.setText(objects.get(position).Description);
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
        serviceName.setText(objects.get(position).Description);
        return spinnerV;
    }

    @Override
    public PaymentMethod getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public int getCount() {
        // For example, a list of three methods gives three spinner rows, at positions 0 to 2.
        return objects.size();
    }

    public AfroSpinnerPaymentMethodsAdapter(Context context, int resource, List<PaymentMethod> objects) {
        super(context, resource, objects);
        mContext = context;
        this.objects = objects;
        this.layoutResource = resource;
    }
}
