/*
 * Stand-in for the Facebook SDK's error (a sign-in service, not rebuilt here): a runtime exception.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
