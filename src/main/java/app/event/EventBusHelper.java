package app.event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: greenrobot's default EventBus. Subscribers mark their methods with
 * greenrobot's @Subscribe. The three getters are the names the callers use for the same bus.
 */
public final class EventBusHelper {

    /**
     * All three return the same process-wide bus, so registering through one and posting through
     * another still meet.
     */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus get() {
        return EventBus.getDefault();
    }
}
