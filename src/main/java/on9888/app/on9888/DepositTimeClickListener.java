/*
 * Opens a 24-hour TimePickerDialog at the current hour and minute, with this object as its
 * callback. onTimeSet formats the chosen time with DepositActivity's timeFormat and writes it into
 * timeView.
 */
package on9888.app.on9888;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;
import android.widget.TextView;

import java.util.Calendar;

/** Opens a time picker; the chosen time is written in the screen's time format. */
class DepositTimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    private final DepositActivity activity;
    private final TextView timeView;

    DepositTimeClickListener(DepositActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onClick(View v) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(activity, this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        Calendar chosen = Calendar.getInstance();
        chosen.set(Calendar.HOUR_OF_DAY, hour);
        chosen.set(Calendar.MINUTE, minute);
        // Seconds are zeroed, so a format that shows them reads 00. The date part stays today's,
        // which matters only if timeFormat includes it.
        chosen.set(Calendar.SECOND, 0);
        timeView.setText(activity.timeFormat.format(chosen.getTime()));
    }
}
