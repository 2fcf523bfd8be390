package com.calvalio.webcontainer.bridgehandler;

/**
 * What the container does when the page confirms or cancels: a confirmation finishes its route
 * step, a cancel interrupts it. The container overrides onFinish and onInterrupt.
 */
public class ActivityEventHandler {

    public void onConfirm() {
        onFinish();
    }

    public void onCancel() {
        onInterrupt();
    }

    public void onInterrupt() {
    }

    public void onFinish() {
    }
}
