package app.event;

/**
 * Adds nothing to Event, so its type is the fixed connect-changed string.
 */
public final class ConnectEvent extends Event {
}
