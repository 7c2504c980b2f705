package diagram.view;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

/** Collects the outlines elements paint into it, as one path. */
public class Outline {
    private final GeneralPath path = new GeneralPath();

    public void append(final Shape s) {
        // False keeps each shape a subpath of its own instead of joining it to the previous one.
        this.path.append(s, false);
    }

    public GeneralPath getPath() {
        // The live path, so later appends change what callers already hold.
        return this.path;
    }
}
