/*
 * One callback per handler; returning true stops handlers later in the list.
 */
package app.event;

public abstract class EventHandler {

    public abstract boolean handle();

}
