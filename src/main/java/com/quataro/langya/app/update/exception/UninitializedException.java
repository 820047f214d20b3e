/*
 * Unchecked exception with a fixed message requiring ApkUpdater's init call first.
 */
package com.quataro.langya.app.update.exception;

public class UninitializedException extends RuntimeException {
    public UninitializedException() {
        super("You have to call ApkUpdater's init method first！");
    }
}
