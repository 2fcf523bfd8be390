/*
 * Callbacks for a pay flow: init, pay-start and pay-finish results, each as a code, message and
 * payload, plus log reports.
 */
package com.vallerex.cloudgame.message;

import androidx.annotation.Nullable;

public interface CloudGamePayMessageListener {

    void messageInit(int code, @Nullable String message, @Nullable String data);

    void messagePayStart(int code, @Nullable String message, @Nullable String data);

    void messagePayFinish(int code, @Nullable String message, @Nullable String data);

    void report(int code, @Nullable String message);
}
