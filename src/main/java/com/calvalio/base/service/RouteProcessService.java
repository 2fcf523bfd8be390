package com.calvalio.base.service;

import android.os.Bundle;

import com.base.router.facade.template.IProvider;
import com.calvalio.base.StatusObserver;

import java.util.Observable;

/**
 * One step of a route map: subscribe runs the step, and the step's pages end it with notifyFinish,
 * notifyInterrupt or notifyCancel.
 */
public interface RouteProcessService extends IProvider {
    void process();

    void notifyFinish();

    void notifyInterrupt();

    void notifyCancel();

    Observable subscribe(StatusObserver observer);

    void unSubscribe(StatusObserver observer);

    RouteProcessService withParams(Bundle bundle);
}
