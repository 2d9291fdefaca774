/*
 * Handles every state by throwing NullPointerException: getClass() fails on a null state, and
 * throw null fails otherwise.
 */
package app.callback;

public final class ThrowingCallback implements handler.StateHandler {
    @Override
    public final void handle(handler.State state) {
        state.getClass();
        throw null;
    }
}
