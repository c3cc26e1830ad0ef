/*
 * Contract for a connection check that can be started and stopped.
 */
package com.raldetia.im.socket;

interface ConnectionCheck {
    void start();
    void stop();
}
