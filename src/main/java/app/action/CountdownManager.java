/*
 * Drives one shared countdown that ticks each second and passes every tick to registered
 * listeners. Callers set the length with setEndTime, register with addListener, then call
 * startTimer. Each tick decrements the static remainingSeconds, recomputes totalMillis from it,
 * and sends both the seconds and an HH:MM:SS string to each listener. Because both counters are
 * static, calling startTimer after stopTimer resumes from what remains. release stops the timer
 * and drops all listeners but keeps the counters.
 */
package app.action;

import android.os.CountDownTimer;

import java.util.ArrayList;
import java.util.Iterator;

import log.AppLogger;

public class CountdownManager {
    public static final String TAG = "CountdownManager";
    /**
     * Whole seconds left; decremented once per tick instead of being derived from the timer's
     * millisUntilFinished.
     */
    public static long remainingSeconds;

    public CountDownTimer countDownTimer;
    /**
     * Duration given to the next CountDownTimer; setEndTime and each tick keep it equal to
     * remainingSeconds * 1000.
     */
    public static long totalMillis;
    public final ArrayList<CountdownListener> listeners = new ArrayList();
    public static CountdownManager countdownManager;
    public interface CountdownListener {
        void onTick2(long remainingSeconds,String formatted);
        void onFinish2();
    }

    /**
     * Returns seconds, not milliseconds.
     */
    public long getTimeLeft() {
        return this.remainingSeconds;
    }

    /**
     * Lazily creates the shared instance on first use.
     */
    public static CountdownManager getInstance() {
        if (countdownManager == null) {
            countdownManager = new CountdownManager();
        }

        return countdownManager;
    }

    public void clearAllListeners() {
        AppLogger.debug(TAG, "clearAllListener");

        try {
            if (this.listeners != null) {
                this.listeners.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void startCountdown() {
        // Cancels any running timer first, so a restart does not leave two timers decrementing the
        // same counters.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

        // Nothing is scheduled when under one millisecond remains, for example after
        // setEndTime(0); listeners then receive neither ticks nor onFinish2.
        if (totalMillis < 1L) {
            return;
        }
        // The 1000 ms interval matches the one-second decrement in onTick.
        this.countDownTimer = new CountDownTimer(
                totalMillis, 1000L) {
            @Override
            public void onFinish() {
                try {
                    if (CountdownManager.this.listeners != null && CountdownManager.this.listeners.size() > 0) {
                        Iterator iterator = CountdownManager.this.listeners.iterator();

                        while(iterator.hasNext()) {
                            CountdownListener listener = (CountdownListener)iterator.next();
                            listener.onFinish2();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Counts down by one per callback, so the shown value follows the number of ticks
                // delivered rather than the timer's own millisUntilFinished argument.
                remainingSeconds--;
                totalMillis = remainingSeconds * 1000L;
                String formattedTime = CountdownManager.this.formatRemaining();
                try {
                    if (CountdownManager.this.listeners != null && CountdownManager.this.listeners.size() > 0) {
                        Iterator iterator = CountdownManager.this.listeners
                                .iterator();

                        while(iterator.hasNext()) {
                            CountdownListener listener = (CountdownListener)iterator.next();
                            listener.onTick2(remainingSeconds, formattedTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * For example, 3725 seconds gives 3725/60/60 = 1 hour, 3725/60 % 60 = 2 minutes and 3725 % 60
     * = 5 seconds, formatted as "01:02:05". Hours are not capped, so 90000 seconds gives
     * "25:00:00".
     */
    public final String formatRemaining() {
        // Negative values are clamped to zero, and the zero is written back into the shared
        // counter.
        if (remainingSeconds < 0L) {
            remainingSeconds = 0L;
        }

        long hours = remainingSeconds / 60L / 60L;
        long minutes = remainingSeconds / 60L % 60L;
        long seconds = remainingSeconds % 60L;
        return this.padTwoDigits(hours) + ":" + this.padTwoDigits(minutes) + ":" + this.padTwoDigits(seconds);
    }

    /**
     * Adds a leading zero only below 10; larger values print all their digits, so 123 stays "123".
     */
    public final String padTwoDigits(long number) {
        return "" + (number < 10L ? "0" : "") + number;
    }

    public void release() {
        try {
            AppLogger.debug(TAG, "release");
            this.stopTimer();
            this.clearAllListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A timer already running keeps its own duration, but its later ticks count down from this new
     * seconds value.
     */
    public void setEndTime(long seconds) {
        AppLogger.debug(TAG, "=== 设置结束时间：" + seconds);
        remainingSeconds = seconds;
        totalMillis = seconds * 1000L;
    }

    /**
     * Duplicates are not filtered; adding the same listener twice delivers each tick to it twice.
     */
    public void addListener(CountdownListener listener) {
        AppLogger.debug(TAG, "setListener " + listener);
        if (this.listeners != null) {
            this.listeners.add(listener);
            AppLogger.debug(TAG, "mListenerList size =" + this.listeners.size());
        }

    }

    public void startTimer() {
        AppLogger.debug(TAG, "startTimer");
        this.startCountdown();
    }

    public void stopTimer() {
        AppLogger.debug(TAG, "stopTimer");

        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }
    /**
     * Removes one occurrence of the listener; a null listener is ignored.
     */
    public void removeListener(CountdownListener listener) {
        AppLogger.debug(TAG, "clearListener " + listener);

        try {
            if (listener != null && this.listeners != null && this.listeners.size() > 0) {
                this.listeners.remove(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
