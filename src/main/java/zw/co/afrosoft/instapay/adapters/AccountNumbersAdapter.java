/*
 * Lists saved EntityAccount entries in a RecyclerView, each row showing the account name and
 * number plus an options icon. The icon opens a popup with delete and edit. Delete asks for
 * confirmation, deletes the entity through the database's accountDao, then removes the row from
 * the in-memory list and animates it out. Edit opens AdditionalDetailEditDialog with the entry's
 * id, name and number. setArrayList swaps in a new list and rebinds every row.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.database.InstapayDatabase;
import zw.co.afrosoft.instapay.database.models.EntityAccount;
import zw.co.afrosoft.instapay.dialogs.AdditionalDetailEditDialog;

public class AccountNumbersAdapter extends RecyclerView.Adapter<AccountNumbersAdapter.ItemHolder> {

    /**
     * May be null, in which case getItemCount reports 0. performRecyclerRemove mutates it, so the
     * list must support remove.
     */
    private List<EntityAccount> arrayList;
    private LayoutInflater inflater;
    /**
     * Kept as an AppCompatActivity because the edit dialog needs its support FragmentManager.
     */
    private AppCompatActivity context;

    public void setArrayList(List<EntityAccount> arrayList) {
        this.arrayList = arrayList;
        // Rebinds every row, because the new list may differ anywhere.
        notifyDataSetChanged();
    }

    public AccountNumbersAdapter(AppCompatActivity context, List<EntityAccount> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.item_single_metre_detail, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        EntityAccount singleDetailObj = arrayList.get(position);

        holder.metreOwner.setText(singleDetailObj.getAccountName());
        holder.metreNumber.setText(singleDetailObj.getAccountNumber());

        // Set again on every bind, because holders are recycled and the listener must capture this
        // position's entity.
        setupPopUpMenuClickListener(holder, singleDetailObj, position);
    }

    private void setupPopUpMenuClickListener(final ItemHolder holder, final EntityAccount singleDetail, final int position) {

        holder.popUpOptionsIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.popup_delete:
                                AlertDialog alertDialog = new AlertDialog.Builder(context)
                                        .setTitle("Delete Meter Number")
                                        .setMessage("Are you sure you want to delete meter number for " + singleDetail.getAccountName() + " ?")
                                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                InstapayDatabase.getInstapayDatabase(context).accountDao().deleteAccount(singleDetail);
                                                // Uses the holder's current position rather than the
                                                // bind-time position, which earlier removals may
                                                // have made stale.
                                                performRecyclerRemove(holder.getAdapterPosition());
                                            }
                                        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                                break;
                            case R.id.popup_edit:
                                // Nothing in this adapter updates the row after editing; the list
                                // changes only through setArrayList.
                                AdditionalDetailEditDialog editDialog = AdditionalDetailEditDialog.newInstance(singleDetail.getId(), singleDetail.getAccountName(), singleDetail.getAccountNumber());
                                editDialog.show(context.getSupportFragmentManager(), "METRE_DETAILS");
                                break;
                        }
                        // Both cases return false, so the click is not reported as consumed.
                        return false;
                    }
                });

                // The menu is inflated after the listener is set and just before showing.
                popupMenu.inflate(R.menu.menu_popup_metres);
                popupMenu.show();
            }
        });

    }

    private void performRecyclerRemove(int position) {
        // This removes by index, the row's position in the adapter when the delete is confirmed.
        arrayList.remove(position);
        notifyItemRemoved(position);

        // notifyItemRemoved lets the removal animate. The full refresh 400 ms later rebinds every
        // row.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 400);
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty rather than throwing.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Holds a row's views, filled in by the generated
     * AccountNumbersAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_metre_owner) TextView metreOwner;
        @BindView(R.id.text_view_metre_number) TextView metreNumber;
        @BindView(R.id.iv_popup_options) ImageView popUpOptionsIV;
        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
