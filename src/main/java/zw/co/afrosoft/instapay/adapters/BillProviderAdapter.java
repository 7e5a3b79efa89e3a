/*
 * Shows a list of bill providers as single-choice rows, each with the provider name, its first
 * letter and a radio button. The adapter keeps the index of the last tapped row and checks only
 * that row's button on every bind. A tap stores the new index, rebinds every row so the old choice
 * clears, and passes the chosen provider to the view model.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.network.model.ServiceModule;
import zw.co.afrosoft.instapay.viewmodels.BillPaymentViewModel;

public class BillProviderAdapter extends RecyclerView.Adapter<BillProviderAdapter.ItemHolder>
{
    private LayoutInflater inflater;
    private List<ServiceModule> arrayList;
    private Context context;
    /**
     * Index of the row whose radio button is checked; -1 means nothing has been picked yet.
     */
    private int lastCheckedPosition=-1;

    private BillPaymentViewModel viewModel;

    public BillProviderAdapter(Context context, List<ServiceModule> provider, BillPaymentViewModel viewModel) {
        this.context = context;
        this.arrayList=provider;
        inflater = LayoutInflater.from(context);
        this.viewModel=viewModel;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_single_provider, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position)
    {
        final ServiceModule provider=arrayList.get(position);
        holder.providerName.setText( provider.getModuleName());
        Log.e("KEY",provider.getModuleName());
        // Set on every bind because holders are recycled: a reused row would otherwise keep the
        // checked state of the item it showed before.
        holder.providerChoice.setChecked(position==lastCheckedPosition);

        // Takes the first character of the module name, e.g. "Water" gives "W"; an empty name
        // makes substring throw.
        String firstLetter=provider.getModuleName().substring(0,1);
        holder.providerFirstLetter.setText(firstLetter);

        // A new listener is attached on each bind, and it captures the position and provider that
        // were bound at that moment.
        holder.providerChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastCheckedPosition=position;
                // Rebinding the whole range re-evaluates the check condition for every row, so the
                // previously checked button turns off.
                notifyItemRangeChanged(0,arrayList.size());
                viewModel.selectBillProvider(provider);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.provider_first_letter)TextView providerFirstLetter;
        @BindView(R.id.provider_name_textview)TextView providerName;
        @BindView(R.id.provider_choice_radio_button)RadioButton providerChoice;

        public ItemHolder(View itemView)
        {
            super(itemView);

            ButterKnife.bind(this,itemView);

        }

    }
}
