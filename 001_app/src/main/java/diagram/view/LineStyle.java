package diagram.view;

import java.awt.BasicStroke;

/** The stroke a realizer draws its lines with. */
public class LineStyle extends BasicStroke {
    /** One unit wide, solid. */
    public static final LineStyle DEFAULT = new LineStyle(1f);

    /**
     * Only the width is chosen; cap, join and dashing keep BasicStroke's defaults.
     */
    public LineStyle(float width) {
        super(width);
    }
}
