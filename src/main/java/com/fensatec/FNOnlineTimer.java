/*
 * Reports online_time every period milliseconds on the getBgThreadHandler handler: start saves the
 * period and schedules tick, which reports and reschedules itself, so the first report comes one
 * period after start.
 */
package com.fensatec;

public class FNOnlineTimer {
    private static long period;

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            FNContext.getInstance().getAnalysis().report("online_time", null, "period", period);
            FNContext.getInstance().getBgThreadHandler().postDelayed(this, period);
        }
    };

    public static void start(long ms) {
        period = ms;
        FNContext.getInstance().getBgThreadHandler().postDelayed(tick, ms);
    }
}
