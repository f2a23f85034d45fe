/*
 * Lists bank accounts in the platform's one-line row layout. Each row's text is the model's
 * toString, which gives three lines of account details.
 */
package on9888.app.on9888.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import on9888.app.on9888.models.BankModel;

/** One row per item, showing the item's text. */
public class BankAdapter extends ArrayAdapter<BankModel> {

    public BankAdapter(Context context, List<BankModel> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
