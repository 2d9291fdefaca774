/*
 * Every event gets the same fixed type, so all share one handler list.
 */
package app.event;

public abstract class Event {

    public final String type;

    //-------------------------------------------------------------

    public Event() {
        this.type = "event.service.connect.changed";
    }
}
