/*
 * Turns view events into hierarchy events. A label text change, or a realizer change on a node,
 * makes the graph's EditModel fire a code-2 HierarchyEvent naming that node. Events on graphs
 * without an EditModel, and other properties, are ignored.
 */
package app.graph.grouping;

import app.reflect.LayoutNode;
import diagram.view.Diagram;
import diagram.view.EditableLabel;
import diagram.view.Graph2DListener;
import diagram.view.ProxyRealizer;
import diagram.view.ViewEvent;

public class ViewChangeListener implements Graph2DListener {
    public void onGraph2DEvent(ViewEvent event) {
        EditModel editor = EditModel.forGraph(event.getGraph());
        if (editor == null)
            return;
        LayoutNode target = null;
        String property = event.getPropertyName();
        if (event.getSource() instanceof EditableLabel &&
                "text".equals(property)) {
            EditableLabel label = (EditableLabel)event.getSource();
            // For label edits the event names the label's parent node, and a label with no parent
            // node produces no event.
            target = label.getParentNode();
        } else if (event.getSource() instanceof LayoutNode &&
                "realizer".equals(property)) {
            target = (LayoutNode)event.getSource();
            Diagram oldDiagram = (Diagram)event.getOldValue();
            Diagram newDiagram = (Diagram)event.getNewValue();
            // A realizer swap between diagrams of the same type is ignored unless the new diagram
            // is a ProxyRealizer. A change of type, or a null old or new value, still notifies.
            if (oldDiagram != null && newDiagram != null &&
                oldDiagram.getType().equals(newDiagram.getType())) {
                if (!(newDiagram instanceof ProxyRealizer))
                    return;
            }
        }
        if (target == null)
            return;
        editor.fireHierarchyEvent(
                new HierarchyEvent(editor, (byte) 2,
                target.getGraph(), target));
       }
}
