package diagram.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;
import org.junit.jupiter.api.Test;

/**
 * What a user's edit in the view does: bends added on an edge, the zoom chosen in the toolbar, the
 * selection grouped, a label dragged again after a reset.
 */
class ViewEditsTest {

    @Test
    void bendAddedOnAnInnerSegmentLandsBetweenItsBends() {
        final BaseShape edge = new BaseShape();
        edge.getTargetPort().setPosition(200, 100);
        final ControlPoint a = edge.appendBend(100, 0), b = edge.appendBend(100, 100);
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
        assertEquals(0.5, model.getZoom());
    }

    @Test
    void groupActionGroupsOnlyTheSelectedNodes() {
        final Graph2 graph = new Graph2();
        final EditModel model = new EditModel(graph);
        final LayoutNode a = graph.createNode(), b = graph.createNode(), c = graph.createNode();
        graph.setSelected(a, true);
        graph.setSelected(b, true);
        new GroupAction().groupSelection(new Canvas(graph));
        assertNotNull(model.getParent(a));
        assertSame(model.getParent(a), model.getParent(b));
        assertNull(model.getParent(c));
    }

    @Test
    void labelDragAfterAResetStillFallsBackToTheDefaultPort() {
        final SelectionTool tool = new SelectionTool(new EdgePolicy());
        final GraphEditEvent drag = new GraphEditEvent(new GraphHolder(null), new LabelBinding("a"), 0, 0, 0, false);
        tool.onInsert(drag);
        tool.onClear();
        tool.onInsert(drag);
        assertNotNull(SelectionTool.getStartNode(tool));
    }
}
