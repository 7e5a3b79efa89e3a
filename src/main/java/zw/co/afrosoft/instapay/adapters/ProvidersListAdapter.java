/*
 * Lists provider names as single-choice rows, using the same row layout as the bill-provider list.
 * Each bind fills the name and first letter and checks the radio button only for the last picked
 * index. The click handler lives in the holder: it records the row's current adapter position,
 * rebinds all rows so only that one stays checked, and reports the picked name and index to the
 * listener.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.listeners.OnProviderPickedListener;
import zw.co.afrosoft.instapay.utilities.Utility;

public class ProvidersListAdapter extends RecyclerView.Adapter<ProvidersListAdapter.ItemHolder>
{
    private LayoutInflater inflater;
    private List<String> arrayList;
    private Context context;
    /**
     * Picked row index; -1 until the user taps a button, so initially every row is unchecked.
     */
    private int lastCheckedPosition=-1;
    private OnProviderPickedListener mListener;

    public ProvidersListAdapter(Context context, List<String> provider, OnProviderPickedListener listener)
    {
        this.context = context;
        this.arrayList=provider;
        this.mListener=listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_provider, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position)
    {
        holder.providerName.setText( arrayList.get(position));
        // Must run on every bind, because recycled holders would otherwise carry over a stale
        // checked state.
        holder.providerChoice.setChecked(position==lastCheckedPosition);

        String firstLetter= Utility.firstLetter(arrayList.get(position));
        holder.providerFirstLetter.setText(firstLetter);
    }

    @Override
    public int getItemCount()
    {
        // A null list is reported as zero rows instead of failing.
        return (arrayList!=null )?arrayList.size():0;
    }

    public class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.provider_name_textview)TextView providerName;
        @BindView(R.id.provider_choice_radio_button)RadioButton providerChoice;
        @BindView(R.id.provider_first_letter)TextView providerFirstLetter;

        public ItemHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this,itemView);

            // The listener is attached once per holder, and getAdapterPosition is read at click
            // time. After recycling or reordering, a tap therefore refers to the item the holder
            // shows now, not to the one it was created for.
            providerChoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lastCheckedPosition=getAdapterPosition();
                    // Rebinding every row lets onBindViewHolder clear the previous check and set
                    // the new one.
                    notifyItemRangeChanged(0,arrayList.size());
                    mListener.onProviderPicked(arrayList.get(lastCheckedPosition),lastCheckedPosition);
                }
            });
        }

    }
}
