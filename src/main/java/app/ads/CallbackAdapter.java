package app.ads;

import events.EventData;
import events.EventListener;
import handlers.ResultHandler;

/**
 * Forwards events to the target, which must be a ResultHandler; any other EventSink type throws
 * ClassCastException in forwardEvent.
 */
public final class CallbackAdapter implements EventListener {
    /**
     * Reference to the target sink.
     */
    public final EventSink target;

    /**
     * Creates a new instance of this class.
     *
     * @param target The target event sink to forward captured events to.
     */
    public CallbackAdapter(final EventSink target) {
        this.target = target;
    }

    /**
     * Forwards the specified event to the target.
     *
     * @param event The event to forward.
     */
    public void forwardEvent(final EventData event) {
        ((ResultHandler) this.target).dispatch(event);
    }
}
