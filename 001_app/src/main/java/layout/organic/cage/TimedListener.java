package layout.organic.cage;

/**
 * Callback with a tick that carries a time value and a finish notification.
 */
public interface TimedListener {
    void tick(long time);

    void finish();
}
