/*
 * Shows tooltips as the pointer moves. mouseMoved gets the items under the point from pickAt,
 * walks them in hit order and asks the hook for each enabled kind for a tip. It stops at the first
 * non-null tip and sets that tip, or null, on the view. pickAt queries the view with the mask from
 * buildFlags, so kinds that are switched off are left out of the hit test, and it records the
 * result with setLastHitInfo. Empty strings are turned into null, so the search moves on past
 * items with blank text.
 */
package diagram.view;

import java.util.Collection;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Navigable;

/**
 * Mouse mode that produces appropriate tooltips.
 *
 */
public class TooltipHandler extends CanvasItem {
    private boolean nodeTips;
    private boolean nodeLabelTips;
    private boolean edgeTips;
    private boolean edgeLabelTips;
    private boolean portTips;


    /**
     * By default only node and edge tips are on.
     */
    public TooltipHandler() {
        this.nodeTips = true;
        this.nodeLabelTips = false;
        this.edgeTips = true;
        this.edgeLabelTips = false;
        this.portTips = false;
    }


    // Keeps only the first hit of each kind.
    protected EditRequest pickAt(double xView, double yView) {
        boolean flowFlag = Diagram.flowFlag;
        EditRequest hits = this.view.getHitInfo(xView, yView, this.buildFlags(), false);
        // Only indexes 2 to 6 are used, one first-seen flag per kind.
        boolean[] kinds = new boolean[7];
        EditRequest result = new EditRequest();
        Navigable cursor = hits.hitObjects();

        while (cursor.ok()) {
            Object obj = cursor.current();
            // When Diagram.flowFlag is set, the scan ends at the first object and the result is
            // returned without setLastHitInfo.
            if (flowFlag) {
                return result;
            }

            // When an object's slot is already taken, the object falls through to the later
            // branches. It can then fill another slot only if it is also an instance of that later
            // type.
            if (!kinds[4] && obj instanceof LayoutNode) {
                result.setNode((LayoutNode)obj);
                kinds[4] = true;
            } else if (!kinds[3] && obj instanceof LayoutEdge) {
                result.setEdge((LayoutEdge)obj);
                kinds[3] = true;
            } else if (!kinds[5] && obj instanceof EditableLabel) {
                result.setNodeLabel((EditableLabel)obj);
                kinds[5] = true;
            } else if (!kinds[2] && obj instanceof LabelBinding) {
                result.setEdgeLabel((LabelBinding)obj);
                kinds[2] = true;
            } else if (!kinds[6] && obj instanceof GraphItem) {
                result.setPort((GraphItem)obj);
                kinds[6] = true;
            }

            cursor.next();
        }

        this.setLastHitInfo(result);
        return result;
    }

    public void mouseMoved(double xView, double yView) {
        boolean flowFlag = Diagram.flowFlag;
        EditRequest req = this.pickAt(xView, yView);
        String tip = null;
        Navigable cursor = req.hitObjects();

        while (cursor.ok()) {
            Object obj = cursor.current();
            if (flowFlag) {
                break;
            }

            // Each branch needs its kind enabled, so a node under the pointer is skipped while
            // node tips are off.
            if (this.isNodeTips() && obj instanceof LayoutNode) {
                tip = this.getNodeTip((LayoutNode)obj);
            } else if (this.isEdgeTips() && obj instanceof LayoutEdge) {
                tip = this.getEdgeTip((LayoutEdge)obj);
            } else if (this.isNodeLabelTips() && obj instanceof EditableLabel) {
                tip = this.getNodeLabelTip((EditableLabel)obj);
            } else if (this.isEdgeLabelTips() && obj instanceof LabelBinding) {
                tip = this.getEdgeLabelTip((LabelBinding)obj);
            } else if (this.isPortTips() && obj instanceof GraphItem) {
                tip = this.getPortTip((GraphItem)obj);
            }

            // A null tip, whether from a disabled kind or from blank text, lets the next item try.
            if (tip != null) {
                break;
            }

            cursor.next();
        }

        // The tip stays null when no item yields text.
        this.view.setToolTipText(tip);
    }

    /**
     * Only label 0 supplies text; a node with no labels gives null.
     */
    protected String getNodeTip(LayoutNode node) {
        Diagram info = this.getGraph().getNodeRealizer(node);
        if (info.labelCount() > 0) {
            String tip = info.getLabel(0).getText();
            tip = emptyToNull(tip);
            return tip;
        } else {
            return null;
        }
    }

    protected String getEdgeTip(LayoutEdge edge) {
        BaseShape info = this.getGraph().getEdgeRealizer(edge);
        if (info.labelCount() > 0) {
            String tip = info.getLabel(0).getText();
            tip = emptyToNull(tip);
            return tip;
        } else {
            return null;
        }
    }

    protected String getNodeLabelTip(EditableLabel node) {
        String tip = node.getText();
        tip = emptyToNull(tip);
        return tip;
    }

    protected String getEdgeLabelTip(LabelBinding edge) {
        String tip = edge.getText();
        tip = emptyToNull(tip);
        return tip;
    }

    /**
     * Only the first element of the port's label collection is used. A null element, an empty
     * collection or empty text gives null.
     */
    protected String getPortTip(GraphItem port) {
        Collection labels = PortLabelSupport.getLabels(port);
        if (labels.size() > 0) {
            EditableLabel label = (EditableLabel)labels.iterator().next();
            if (label != null) {
                String tip = label.getText();
                tip = emptyToNull(tip);
                return tip;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Example: an empty string becomes null, while a one-character string and null pass through
     * unchanged.
     */
    private static String emptyToNull(String str) {
        if (str != null && str.length() < 1) {
            str = null;
        }

        return str;
    }

    public boolean isEdgeLabelTips() {
        return this.edgeLabelTips;
    }

    public void setEdgeLabelTips(boolean edgeLabelTips) {
        this.edgeLabelTips = edgeLabelTips;
    }

    public boolean isEdgeTips() {
        return this.edgeTips;
    }

    public void setEdgeTips(boolean edgeTips) {
        this.edgeTips = edgeTips;
    }

    public boolean isNodeLabelTips() {
        return this.nodeLabelTips;
    }

    public void setNodeLabelTips(boolean nodeLabelTips) {
        this.nodeLabelTips = nodeLabelTips;
    }

    public boolean isNodeTips() {
        return this.nodeTips;
    }

    public void setNodeTips(boolean nodeTips) {
        this.nodeTips = nodeTips;
    }

    public boolean isPortTips() {
        return this.portTips;
    }

    public void setPortTips(boolean portTips) {
        this.portTips = portTips;
    }

    /**
     * Each enabled kind sets one bit: node 1, edge 2, node label 16, edge label 32, port 64. The
     * defaults give 1|2 = 3.
     */
    private int buildFlags() {
        int spec = 0;
        if (this.isNodeTips()) {
            spec |= 1;
        }

        if (this.isNodeLabelTips()) {
            spec |= 16;
        }

        if (this.isEdgeTips()) {
            spec |= 2;
        }

        if (this.isEdgeLabelTips()) {
            spec |= 32;
        }

        if (this.isPortTips()) {
            spec |= 64;
        }

        return spec;
    }

}
