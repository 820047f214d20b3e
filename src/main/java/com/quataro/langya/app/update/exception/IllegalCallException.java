/*
 * Unchecked exception that carries only the caller-supplied description as its message.
 */
package com.quataro.langya.app.update.exception;

public class IllegalCallException extends RuntimeException {
    public IllegalCallException(String des) {
        super(des);
    }
}
