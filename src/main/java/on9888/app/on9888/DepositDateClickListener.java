/*
 * Acts as both the click handler and the date callback. onClick opens a DatePickerDialog set to
 * today, with this object as its listener. onDateSet formats the picked day with DepositActivity's
 * dateFormat and writes it into dateView.
 */
package on9888.app.on9888;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/** Opens a date picker; the chosen date is written in the screen's date format. */
class DepositDateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private final DepositActivity activity;
    private final TextView dateView;

    DepositDateClickListener(DepositActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        // The dialog is stored on the activity, replacing any one opened earlier.
        activity.datePicker = new DatePickerDialog(activity, this, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        activity.datePicker.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar chosen = Calendar.getInstance();
        // The month arrives zero-based, as Calendar.set expects, so it passes through unchanged.
        // The time of day stays at the current moment.
        chosen.set(year, month, day);
        dateView.setText(activity.dateFormat.format(chosen.getTime()));
    }
}
