/*
 * Carries the text of a pushed message; BaseActivity shows it in a dialog.
 */
package com.evberen.funapp.services.otto;

public class OnMessageReceivedEvent {
    private String message;

    public OnMessageReceivedEvent(String message){
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
