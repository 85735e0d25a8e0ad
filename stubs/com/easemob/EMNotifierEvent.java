// Stand-in for the EaseMob SDK's EMNotifierEvent (what an EMEventListener is told about).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    /** data is the EMMessage, or a List of EMMessage for EventOfflineMessage. */
    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
