/*
 * Checked exception that carries only a message.
 */
package com.miterel.fortrts.mylib.application;

/**
 * 应用异常
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }
}
