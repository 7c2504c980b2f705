package diagram.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

/** What a user's edit in the view does: bends added on an edge, the zoom chosen in the toolbar. */
class ViewEditsTest {

    @Test
    void bendAddedOnAnInnerSegmentLandsBetweenItsBends() {
        final BaseShape edge = new BaseShape();
        edge.getTargetPort().setPosition(200, 100);
        final ControlPoint a = edge.appendBend(100, 0), b = edge.appendBend(100, 100);
        // The point (100, 50) lies on the segment between the bends at (100, 0) and (100, 100), so
        // the new bend goes between them at index 1.
        final ControlPoint added = new DefaultZOrder().selectAt(edge, edge.points, 100, 50);
        assertSame(a, edge.getBend(0));
        assertSame(added, edge.getBend(1));
        assertSame(b, edge.getBend(2));
    }

    @Test
    void zoomComboShowsAndSetsPercent() {
        final ZoomModel model = new ZoomModel();
        final ZoomToolbar bar = new ZoomToolbar(model);
        assertEquals("100.0%", ZoomToolbar.getZoomCombo(bar).getSelectedItem());
        ZoomToolbar.getZoomCombo(bar).setSelectedItem("50%");
        // The typed "50%" is read as a percent and sets zoom 0.5; the initial item shows one
        // decimal.
        assertEquals(0.5, model.getZoom());
    }
}
