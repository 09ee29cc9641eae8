/*
 * Immutable pair of a code and a message for onError, built only within this package.
 */
package com.dratara.phone.tracker.services;

public class MbLocationError {
    public final int errorCode;
    public final String message;

    MbLocationError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }
}
