/*
 * Stand-in for the first cloud-game platform's message SDK: the outcome of one sent message.
 */
package com.cloudplay.messagesdk;

public interface SendListener {
    void sendResult(boolean isSuccess, String mid);
}
