/*
 * Feeds a ListView-style menu from a list of string maps, one map per row. Each row shows a title,
 * a description and an icon. The title and description come from the "ItemTitle" and
 * "ItemDescription" keys, and the icon's resource id is parsed from "ItemIcon". Both text views
 * use a font that is loaded once from the assets. The service-module list passed to the
 * constructor is only stored on the object.
 */
package zw.co.afrosoft.instapay.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TwoLineListItem;

import java.util.HashMap;
import java.util.List;

import zw.co.afrosoft.instapay.R;
import zw.co.afrosoft.instapay.network.model.ServiceModule;

public class MainMenuAdapter extends BaseAdapter
{
    private Context mContext;
    private List<HashMap<String, String>> menuItems;
    private Typeface font;
    private List<HashMap<Integer, List<ServiceModule>>> serviceModule;

    public MainMenuAdapter(Context context, List<HashMap<String, String>> items,
                           List<HashMap<Integer, List<ServiceModule>>> serviceModule)
    {
        mContext = context;
        menuItems = items;
        this.serviceModule = serviceModule;
        // Loading the typeface once here lets each getView call reuse it, instead of reading the
        // asset file for every row.
        font = Typeface.createFromAsset(mContext.getAssets(), "fonts/NeoTech.otf");
    }

    @Override
    public int getCount()
    {
        return menuItems.size();
    }

    @Override
    public HashMap<String, String> getItem(int i) {
        // Returns null for an empty list; otherwise i must be a valid index or get throws.
        return menuItems.size() > 0 ? menuItems.get(i) : null;
    }

    public int getIconId(int i) {
        // The icon is stored as the decimal text of a drawable resource id, e.g. "2131165312"
        // gives that int. Text that is not a number throws NumberFormatException.
        return Integer.parseInt(getItem(i).get("ItemIcon"));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TwoLineListItem twoLineListItem;

        // A null convertView means there is no recycled row, so a new one is inflated. Otherwise
        // the old row is refilled with this position's data.
        if (convertView == null)
        {
            // The cast requires the root of list_menu_items to be a TwoLineListItem, or it throws
            // ClassCastException.
            twoLineListItem = (TwoLineListItem) View.inflate(mContext, R.layout.list_menu_items, null);
        }
        else
        {
            twoLineListItem = (TwoLineListItem) convertView;
        }

        //Set title text and font
        ((TextView)twoLineListItem.findViewById(R.id.MenuItem_Title)).setText(menuItems.get(position).get("ItemTitle"));
        ((TextView)twoLineListItem.findViewById(R.id.MenuItem_Title)).setTypeface(font);

        //Set Icon
        ((ImageView)twoLineListItem.findViewById(R.id.MenuItem_Icon))
                .setImageDrawable(parent.getContext().getResources().getDrawable(getIconId(position)));

        //Set descriptive text
        ((TextView)twoLineListItem.findViewById(R.id.MenuItem_description)).setText(menuItems.get(position).get("ItemDescription"));
        ((TextView)twoLineListItem.findViewById(R.id.MenuItem_description)).setTypeface(font);

        return twoLineListItem;
    }
}
