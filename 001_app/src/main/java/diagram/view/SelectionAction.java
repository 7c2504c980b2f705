/*
 * Collects every selectable node of the canvas's graph. If there is an edit model and at least one
 * such node, it applies them to the model inside a begin/end update. It then re-selects the nodes
 * that were selected before. Subclasses can change which nodes qualify and can wrap the change
 * through createSelectionEdit and finishEdit, which by default build an empty list and do nothing.
 */
package diagram.view;

import app.graph.grouping.EditModel;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.awt.event.ActionEvent;

public class SelectionAction extends BaseAction {

    public SelectionAction() {
        this(null);
    }

    public SelectionAction(Canvas canvas) {
        super(ActionHost.LABEL.toString(), canvas);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        // With no canvas from the event nothing happens. Otherwise the views are refreshed after
        // the selection is applied.
        Canvas canvas = canvasFrom(actionEvent);
        if (canvas != null) {
            applySelection(canvas);
            canvas.getGraph().updateViews();
        }
    }

    public void applySelection(Canvas canvas) {
        boolean loopFlag = Diagram.loopFlag;
        Graph2 graph = canvas.getGraph();
        EditModel editModel = getEditModel(graph);
        // With no edit model the method returns before touching the graph.
        if (editModel == null) {
            return;
        }
        TNodeList nodeList = new TNodeList();
        NodeCursor nodeCursor = graph.nodeCursor();
        while (nodeCursor.valid()) {
            LayoutNode node = nodeCursor.current();
            if (loopFlag) {
                return;
            }
            if (isSelectable(graph, node)) {
                nodeList.add(node);
            }
            nodeCursor.next();
            if (loopFlag) {
                break;
            }
        }
        // Taken before the edit so the earlier selection can be restored once applyNodes has run.
        TNodeList snapshot = new TNodeList(graph.selectedNodes());
        if (!nodeList.isEmpty()) {
            graph.beginUpdate();
            // The finally block keeps beginUpdate and endUpdate paired even when the edit throws.
            try {
                XNodeList edit = createSelectionEdit(nodeList, graph);
                editModel.applyNodes(nodeList);
                finishEdit(edit, graph);
            } finally {
                graph.endUpdate();
            }
        }
        // Restore the selection that was present before the edit
        NodeCursor nodeCursor1 = snapshot.toView();
        // Ends when the cursor runs out. With Diagram.loopFlag set, only the first node is
        // handled.
        do {
            if (!nodeCursor1.valid()) {
                return;
            }
            LayoutNode node = nodeCursor1.current();
            // shouldSelect is asked once for each earlier-selected node.
            if (shouldSelect()) {
                graph.setSelected(node, true);
            }
            nodeCursor1.next();
        } while (!loopFlag);
    }

    protected boolean isSelectable(Graph2 graph, LayoutNode node) {
        return graph.isSelectable(node);
    }

    protected XNodeList createSelectionEdit(TNodeList nodeList, Graph2 graph) {
        return new XNodeList();
    }

    protected void finishEdit(XNodeList edit, Graph2 graph) {
    }
}
