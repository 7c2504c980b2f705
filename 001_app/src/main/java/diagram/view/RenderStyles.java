package diagram.view;

import java.awt.BasicStroke;

/** A line type: a stroke of a width and a dash style (0 solid, 1 dashed, 2 dotted). */
public class RenderStyles extends BasicStroke {
    public static final RenderStyles SOLID = new RenderStyles(1, (byte) 0);
    public static final RenderStyles DEFAULT_STROKE = SOLID;

    private final byte style;

    private RenderStyles(final int width, final byte style) {
        super(width, CAP_SQUARE, JOIN_MITER, 10f, dashes(width, style), 0f);
        this.style = style;
    }

    private static float[] dashes(final int width, final byte style) {
        switch (style) {
            // Dashed: with width 2 this gives 6 on and 6 off.
            case 1: return new float[] {3f * width, 3f * width};
            // Dotted: with width 2 this gives 2 on and 4 off.
            case 2: return new float[] {width, 2f * width};
            default: return null;
        }
    }

    public static RenderStyles getLineType(final int width, final byte style) {
        // Width 1 solid reuses the shared SOLID instance; any other pair gets a new stroke.
        return width == 1 && style == 0 ? SOLID : new RenderStyles(width, style);
    }

    public byte getLineStyle() {
        return this.style;
    }
}
