/*
 * Adapts a list of OffenceCharge rows to a list view: getView reuses a recycled row or inflates
 * offence_list_row, then fills that row's name and amount from the charge at its position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import java.util.List;

/** Rows of the offence breakdown dialog: each offence's name and its amount in rupees. */
public class OffenceListAdapter extends BaseAdapter {
    private final Context context;
    private final List<OffenceCharge> charges;

    public OffenceListAdapter(Context context, List<OffenceCharge> charges) {
        this.context = context;
        this.charges = charges;
    }

    @Override
    public int getCount() {
        return charges.size();
    }

    @Override
    public OffenceCharge getItem(int position) {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id matches a charge only while the list stays
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts, but both are set again below, so nothing from
        // another position stays visible.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.offence_list_row, parent, false);
        // The amount reaches Utility.formatAmount as String.valueOf text, for example 500 as
        // "500.0", and the rupee sign and a space go before it.
        OffenceCharge charge = charges.get(position);
        ((TextView) row.findViewById(R.id.txt_offence_name)).setText(charge.getOffenceName());
        ((TextView) row.findViewById(R.id.txt_offence_amount)).setText(
                "\u20B9 " + Utility.formatAmount(String.valueOf(charge.getOffenceAmount())));
        return row;
    }
}
