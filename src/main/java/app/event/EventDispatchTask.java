/*
 * Delivers one posted event on the bus executor: finds the handler list under the event's type and
 * calls handlers in list order on an array copy, stopping at the first that returns true. If no
 * list exists for the type, nothing runs.
 */
package app.event;

import java.util.LinkedList;

public final class EventDispatchTask implements Runnable {

    public final EventBus bus;
    public final Event event;


    //-------------------------------------------------------------

    public EventDispatchTask(EventBus bus, ConnectEvent event) {
        this.bus = bus;
        this.event = event;
    }

    //-------------------------------------------------------------
    @Override
    public final void run() {
        EventBus bus = this.bus;
        Event event = this.event;

        // A null event is caught here on the executor thread, not in post(), so the exception
        // surfaces on that thread.
        if (event == null) {
            throw new IllegalArgumentException("event must not be null!");
        }

        String type = event.type;

        LinkedList<EventHandler> handlers = bus.handlers.get(type);

        if (handlers == null) {
            // Look again while holding the lock on the interned event type.
            synchronized (type.intern()) {
                handlers = bus.handlers.get(type);
                if (handlers == null) {
                    return;
                }
            }
        }

        // The first handler that returns true stops the dispatch.
        for (Object handler : handlers.toArray()) {
            // Null entries in the copy are skipped.
            if (handler != null) {
                if (((EventHandler) handler).handle()) {
                    return;
                }
            }
        }
    }
}
