/*
 * Event object that carries only its name, "LoginConflictEvent", passed to the base constructor.
 */
package com.cylafen.tattoo.event;

public class LoginConflictEvent extends BaseEvent {

    public LoginConflictEvent() {
        super("LoginConflictEvent");
    }

}
