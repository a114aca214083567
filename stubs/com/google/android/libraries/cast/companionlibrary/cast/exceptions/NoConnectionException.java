/*
 * Stand-in for the Cast Companion Library's NoConnectionException (the library is not served).
 */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
    public NoConnectionException() {
        super();
    }
}
