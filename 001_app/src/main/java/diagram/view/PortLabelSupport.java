package diagram.view;

import java.util.ArrayList;
import java.util.Collection;

/** The labels of a port: the labels of its node whose port label parameter names the port. */
final class PortLabelSupport {
    private PortLabelSupport() {
    }

    static Collection getLabels(GraphItem port) {
        Collection labels = new ArrayList();
        Diagram node = port.getOwner();
        // A port without an owner has no labels.
        if (node == null) return labels;
        for (int i = 0; i < node.labelCount(); i++) {
            EditableLabel label = node.getLabel(i);
            Object p = label.getValue();
            // Through findItem, a key shared by several ports gives its labels only to the first
            // such port.
            if (PortLabelModel.isModelParameter(p) && PortLabelModel.findItem(node, PortLabelModel.getModelParameter(p)) == port) {
                labels.add(label);
            }
        }
        return labels;
    }
}
