package diagram.view;

import java.util.EventObject;

/** A mouse or key event on a view, in world coordinates, with its event id. */
public class GraphInputEvent extends EventObject {
    private final double x, y;
    private final int eventId;

    /**
     * The event id is stored as given and not checked; x and y are world coordinates.
     */
    public GraphInputEvent(Object source, int eventId, double x, double y) {
        super(source);
        this.eventId = eventId;
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public int getEventId() { return eventId; }
}
