/*
 * Lists stored transactions as summary rows and opens a detail dialog when a row is tapped. Each
 * bind copies the amount, date, payment method and status straight from the entity and shortens
 * the description to its first word plus " Purchase". It then picks the icon, pill background and
 * accent colour from the transaction's module type. setArrayList swaps in a new list and redraws
 * every row. The click handler needs the context passed to the constructor to be a
 * FragmentActivity.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.database.models.EntityTransaction;
import zw.co.afrosoft.instapay.dialogs.TransactionSummaryDialog;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ItemHolder>
{
    private List<EntityTransaction> arrayList;
    private Context context;
    private LayoutInflater inflater;

    public TransactionListAdapter(List<EntityTransaction> Transactions,Context context)
    {
        this.arrayList=Transactions;
        this.context=context;
        inflater=LayoutInflater.from(context);

    }

    @Override
    public TransactionListAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.custom_layout_transaction_summary, parent, false);
        return new TransactionListAdapter.ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionListAdapter.ItemHolder holder, int position)
    {
        final EntityTransaction transaction=arrayList.get(position);

        // Double.toString formats the raw value, e.g. 5.0 shows as "5.0" and 12.5 as "12.5"; no
        // currency or rounding is applied.
        holder.txtAmount.setText(Double.toString(transaction.getAmount()));
        holder.txtDate.setText(transaction.getDateString());
        // Trims, splits on runs of whitespace and keeps the first word, e.g. "  Airtime top up"
        // gives "Airtime Purchase". An empty description yields " Purchase", and a null one
        // throws.
        holder.txtDescription.setText((transaction.getDescription()).trim().split("\\s+")[0]+" Purchase");
        holder.txtPaymentMethod.setText(transaction.getPaymentMethod());
        holder.txtSatus.setText(transaction.getStatus());
        // Colours depend only on the module type, so they are reset on every bind and a recycled
        // row never keeps the previous item's scheme.
        setColours(holder,transaction.getModuleType());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casting the constructor's context means the adapter must be built with a
                // FragmentActivity, otherwise a tap throws ClassCastException.
                FragmentManager fm =((FragmentActivity)context).getSupportFragmentManager();
                // The dialog receives the full description, not the shortened text shown in the
                // row, along with the module type and receipt.
                TransactionSummaryDialog dialog=TransactionSummaryDialog.newInstance(
                    transaction.getModuleType(),transaction.getDescription(),transaction.getReceipt());

                dialog.show(fm," Transaction Summary");
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    /**
     * Transaction Date
     * Status of transaction
     * Type of item transacted
     * Amount Transacted
     * Method of Payment Used
     */
    class ItemHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.TextDate)
        TextView txtDate;
        @BindView(R.id.TextStatus)
        TextView txtSatus ;
        @BindView(R.id.TextDescription)
        TextView txtDescription;
        @BindView(R.id.TextAmount)
        TextView txtAmount;
        @BindView(R.id.TextTransactionMethod)
        TextView txtPaymentMethod;
        @BindView(R.id.holder_price_pill)
        RelativeLayout pricePill;

        @BindView(R.id.label_dot)
        TextView dot1;
        @BindView(R.id.label_another_dot)
        TextView dot2;

        @BindView(R.id.TransactionIcon)
        ImageView transIcon;

        private List<EntityTransaction> arrayList;

        public ItemHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * Chooses one of three visual schemes: module types 5 and 8 use the zetdc resources, type 1
     * uses the airtime resources, and any other value falls back to the paybills resources. It
     * then applies that scheme's icon, pill background and colour to the row.
     */
    private void setColours(ItemHolder holder,int moduleType)
    {
        int transactionColor, iconResource;
        Drawable background;

        // Every branch assigns all three locals, so they are always set before use below,
        // including for unknown type values.
        switch (moduleType) {
            case 5:
            case 8:
                transactionColor = R.color.color_transactions_zetdc;
                iconResource = R.drawable.icon_transactions_zetdc;
                background = holder.itemView.getResources().getDrawable(R.drawable.bg_transaction_pricepill_zetdc);
                break;
            case 1:
                transactionColor = R.color.color_transactions_airtime;
                iconResource = R.drawable.icon_transactions_airtime;
                background = holder.itemView.getResources().getDrawable(R.drawable.bg_transaction_pricepill_airtime);
                break;
            default:
                transactionColor = R.color.color_transactions_paybills;
                iconResource = R.drawable.icon_transactions_paybills;
                background = holder.itemView.getResources().getDrawable(R.drawable.bg_transaction_pricepill_paybills);
        }

        holder.transIcon.setImageResource(iconResource);
        holder.pricePill.setBackgroundDrawable(background);

        // Both dot labels and the description share the scheme colour, so the accent stays
        // consistent across the row.
        holder.dot1.setTextColor(holder.itemView.getResources().getColor(transactionColor));
        holder.dot1.setText("\u2022");
        holder.dot2.setTextColor(holder.itemView.getResources().getColor(transactionColor));
        holder.dot2.setText("\u2022");
        holder.txtDescription.setTextColor(holder.itemView.getResources().getColor(transactionColor));

    }

    /**
     * Replaces the backing list and asks for a full redraw, because the old and new lists are not
     * compared item by item.
     */
    public void setArrayList(List<EntityTransaction> arrayList)
    {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }
}
