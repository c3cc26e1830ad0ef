package com.raldetia.statistics;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs one TimerTask at once and then every period milliseconds, on a daemon timer thread.
 */
public class StatiTimeTask {

    private final long period;
    private final TimerTask task;
    private Timer timer;

    public StatiTimeTask(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        if (timer == null) {
            timer = new Timer("stati-time-task", true);
            timer.schedule(task, 0, period);
        }
    }
}
