/*
 * Calls CommonPresenter.doActivate repeatedly, sleeping the configured interval before each call,
 * until a call returns true or running is cleared from another thread.
 */
package com.calvalio.common_interface.thread;

import com.calvalio.base.SdkConfig;
import com.calvalio.common_interface.interfaces.CommonPresenter;

public class PollingThread extends Thread{

    public volatile boolean running = true;

    @Override
    public void run(){
        boolean activate = false;
        while (running)
        {
            try {
                Thread.sleep( SdkConfig.getInstance().getConfigActivateInterval() );
            } catch (Throwable e) {
            }

            // A success is acted on only after the next sleep, so the thread exits one interval
            // after doActivate returns true.
            if( activate ){
                running = false;
            }
            if (!running) {
                return;
            }

            activate = CommonPresenter.doActivate();
        }
    }

}
