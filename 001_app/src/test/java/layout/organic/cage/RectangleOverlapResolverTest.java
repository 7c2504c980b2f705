package layout.organic.cage;

import java.awt.Rectangle;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RectangleOverlapResolverTest {
    private final RectangleOverlapResolver resolver = new RectangleOverlapResolver(new OverlapRemovalLayout(0));

    @Test
    void narrowOverlapIsSplitHorizontally() {
        BaseField a = new BaseField(new Rectangle(0, 0, 10, 10));
        BaseField b = new BaseField(new Rectangle(5, 0, 10, 10));
        resolver.visit(a, b);
        // half the overlap rounded up: 3
        assertEquals(new Rectangle(0, 0, 7, 10), a.bounds);
        assertEquals(new Rectangle(8, 0, 7, 10), b.bounds);
        assertTrue(a.bounds.intersection(b.bounds).isEmpty());
    }

    @Test
    void wideOverlapIsSplitVerticallyAndTouchingOrTooSmallBoxesAreLeftAlone() {
        BaseField a = new BaseField(new Rectangle(0, 0, 10, 10));
        BaseField b = new BaseField(new Rectangle(10, 0, 10, 10));
        resolver.visit(a, b);
        assertEquals(new Rectangle(10, 0, 10, 10), b.bounds);

        // overlap wider than tall: split vertically, half the overlap rounded up: 1
        BaseField c = new BaseField(new Rectangle(0, 0, 10, 10));
        BaseField d = new BaseField(new Rectangle(0, 8, 10, 10));
        resolver.visit(c, d);
        assertEquals(new Rectangle(0, 0, 10, 9), c.bounds);
        assertEquals(new Rectangle(0, 9, 10, 9), d.bounds);

        // shrinking would use up the narrow box: skipped
        BaseField e = new BaseField(new Rectangle(0, 0, 10, 10));
        BaseField f = new BaseField(new Rectangle(1, 0, 2, 20));
        resolver.visit(e, f);
        assertEquals(new Rectangle(1, 0, 2, 20), f.bounds);
    }
}
