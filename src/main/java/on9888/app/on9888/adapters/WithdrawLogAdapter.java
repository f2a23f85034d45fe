/*
 * Lists withdrawal log entries in the platform's one-line row layout. Each row's text comes from
 * the model's toString.
 */
package on9888.app.on9888.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import on9888.app.on9888.models.WithdrawInfoModel;

/** One row per item, showing the item's text. */
public class WithdrawLogAdapter extends ArrayAdapter<WithdrawInfoModel> {

    public WithdrawLogAdapter(Context context, List<WithdrawInfoModel> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
