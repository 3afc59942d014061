/*
 * TimerTask whose run method does nothing, so each scheduled execution returns at once.
 */
package com.github.melrimex.preloader;

import java.util.TimerTask;

public class EmptyTimerTask extends TimerTask {
    /**
     * Creates new EmptyTimerTask
     */
    public EmptyTimerTask() {
        super();
    }

    /**
     * Empty method.
     */
    @Override
    public void run() {
    }
}
