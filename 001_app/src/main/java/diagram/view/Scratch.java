package diagram.view;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/** Shapes a painter may reuse while it runs, one set per thread. */
public class Scratch {
    /**
     * Each thread gets one instance, made on first use, so painters on different threads get
     * separate shapes from get().
     */
    private static final ThreadLocal<Scratch> LOCAL = ThreadLocal.withInitial(Scratch::new);

    public final Line2D.Double line = new Line2D.Double();
    public final Rectangle2D.Double rect = new Rectangle2D.Double();
    /** Coordinates of a path segment (up to three points). */
    public final float[] segment = new float[6];
    public final PainterDefaults painter = new PainterDefaults();

    public static Scratch get() {
        return LOCAL.get();
    }

    /**
     * Same as get().
     */
    public static Scratch instance() {
        return get();
    }
}
