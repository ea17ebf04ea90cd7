package app.ui;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

class ClockTickRunnable implements Runnable {
    final ResultsFragment fragment;
    final SimpleDateFormat format;
    final Handler handler;
    final String zoneId;

    ClockTickRunnable(ResultsFragment fragment, SimpleDateFormat format, Handler handler) {
        this.fragment = fragment;
        this.zoneId = fragment.timeZoneId;
        this.format = format;
        this.handler = handler;
    }

    // Ticks every second until the shown location changes
    @Override
    public void run() {
        // Rescheduling stops once the activity's timeZoneId no longer equals the zone id captured at
        // start, which ends this tick chain.
        if (zoneId.equals(ResultsFragment.activity.timeZoneId)) {
            // While not resumed the chain keeps ticking but skips the update.
            if (ResultsFragment.activity.resumed == true) {
                Date date = new Date();
                // setText is skipped when the text is unchanged. With minute precision, most ticks
                // change nothing.
                if (!fragment.timeView.getText().toString().equals(format.format(date)))
                    fragment.timeView.setText(format.format(date));
            }
            handler.postDelayed(this, 1000);
        }
    }
}
