/*
 * Stand-in for the Cast Companion Library's TransientNetworkDisconnectionException (the library is not served).
 */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
    public TransientNetworkDisconnectionException() {
        super();
    }
}
