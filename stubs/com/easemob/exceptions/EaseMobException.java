// Stand-in for the EaseMob SDK's EaseMobException.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }

    public EaseMobException(String message, Throwable cause) {
        super(message, cause);
    }
}
