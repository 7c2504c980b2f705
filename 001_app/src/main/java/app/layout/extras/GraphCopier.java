/*
 * Copies nodes and edges into a target graph, carrying geometry across when the source graph is a
 * LayoutGraph2 and handing other graphs to a shared NodeFactory. A node gets its box size and
 * location, then its port labels if the target is a CachedGraph; an edge gets its path layout,
 * then its segment labels under the same condition. createModel supplies a CachedGraph, so graphs
 * it creates take the label-copying path.
 */
package app.layout.extras;

import app.geom.hull.Point2;
import app.graph.NetworkConfig;
import app.reflect.Graph2;
import app.reflect.NodeFactory;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

import java.util.Map;

/**
 * Layout data is copied only when the source graph is a LayoutGraph2; other graphs are copied by
 * the NodeFactory fallback.
 */
public class GraphCopier implements NetworkConfig
{
    /**
     * Static, so one instance serves every GraphCopier; it handles copies whose source graph is
     * not a LayoutGraph2.
     */
    private static final NetworkConfig fallback = new NodeFactory();
    
    public void afterCopy(Graph2 g1, Graph2 g2) {
    }

    public void afterCopyMapped(Graph2 g1, Graph2 g2,
				   Map nodeHash, Map linkHash) {
    }
    
    /**
     * Builds a parallel array with one new label per old label at the same index, and stores it on
     * the new node only after the loop; other target types get no labels.
     */
    protected void copyEdges(LayoutGraph2 g1, LayoutNode oldNode,
			     LayoutGraph2 g2, LayoutNode newNode) {
	if (g2 instanceof CachedGraph) {
	    NodeLabelLayout2[] oldPorts = g1.getNodeLabels(oldNode);
	    CachedGraph cacheGraph2 = (CachedGraph) g2;
	    NodeLabelLayout2[] newPorts = new NodeLabelLayout2[oldPorts.length];
	    for (int i = 0; i < oldPorts.length; i++) {
		NodeLabelLayout2 oldPort = oldPorts[i];
		newPorts[i] = copyCurveSegment(oldPort);
		if (LayoutGraph2.debugFlag != 0) {
		    return;
		}
	    }
	    cacheGraph2.setNodePorts(newNode, newPorts);
	}
    }
    
    /**
     * Same pattern as copyEdges, applied to edge labels and stored on the new edge with
     * setEdgePorts.
     */
    protected void copyLinkSegments(LayoutGraph2 g1, LayoutEdge oldLink,
				    LayoutGraph2 g2, LayoutEdge newLink) {
	if (g2 instanceof CachedGraph) {
	    // Copy segments
	    EdgeLabelLayout2[] oldSegs = g1.getEdgeLabels(oldLink);
	    CachedGraph g3 = (CachedGraph) g2;
	    EdgeLabelLayout2[] newSegs = new EdgeLabelLayout2[oldSegs.length];
	    for (int i = 0; i < oldSegs.length; i++) {
		EdgeLabelLayout2 oldSeg = oldSegs[i];
		newSegs[i] = copySegment(oldSeg);
		if (LayoutGraph2.debugFlag != 0) {
		    return;
		}
	    }
	    g3.setEdgePorts(newLink, newSegs);
	}
    }
    
    /**
     * ShapeHolder.setShape keeps the reference it is given, so the copy holds the same Constraint
     * object that getAnchorPoint returned.
     */
    protected NodeLabelLayout2 copyCurveSegment(NodeLabelLayout2 oldPort) {
	StyledShape newPort = new StyledShape();
	newPort.setStyle(oldPort.getLabelModel());
	newPort.setValue(oldPort.getValue());
	newPort.setShape(oldPort.getAnchorPoint());
	return newPort;
    }
    
    protected EdgeLabelLayout2 copySegment(EdgeLabelLayout2 oldSeg) {
	EdgeStyleHolder newSeg = new EdgeStyleHolder();
	newSeg.setLabelModel(oldSeg.getEdgeLabelModel());
	newSeg.setValue(oldSeg.getValue());
	newSeg.setModel(oldSeg.getPlacement());
	newSeg.setBounds(oldSeg.getAnchorPoint());
	return newSeg;
    }
    
    /**
     * Only the source graph's type is checked; g2 is cast to LayoutGraph2 after createNode has
     * run, so another target type throws ClassCastException.
     */
    public LayoutNode copyNode(Graph2 g2, LayoutNode oldNode) {
	Graph2 g1 = oldNode.getGraph();
	if (g1 instanceof LayoutGraph2) {
	    LayoutGraph2 layoutGraph1 = (LayoutGraph2) g1;
	    LayoutBox oldBox = layoutGraph1.getNodeLayout(oldNode);
	    LayoutNode newNode = g2.createNode();
	    
	    LayoutGraph2 layoutGraph2 = (LayoutGraph2) g2;
	    LayoutBox newBox = layoutGraph2.getNodeLayout(newNode);
	    newBox.setSize(oldBox.getWidth(), oldBox.getHeight());
	    newBox.setLocation(oldBox.getX(), oldBox.getY());
	    
	    copyEdges(layoutGraph1, oldNode, layoutGraph2, newNode);
	    return newNode;
	} else {
	    return fallback.copyNode(g2, oldNode);
	}
    }
    
    public LayoutEdge copyLink(Graph2 g2, LayoutNode srcNode,
			       LayoutNode tarNode, LayoutEdge oldLink) {
	Graph2 g1 = oldLink.getGraph();
	if (g1 instanceof LayoutGraph2) {
	    LayoutGraph2 layoutGraph2 = (LayoutGraph2) g2;
	    // The edge joins the already-copied end nodes supplied by the caller rather than nodes
	    // looked up from the old edge.
	    LayoutEdge newLink = layoutGraph2.createEdge(srcNode, tarNode);
	    LabelContext newShape = layoutGraph2.getPathLayout(newLink);
	    LayoutGraph2 layoutGraph1 = (LayoutGraph2) g1;
	    LabelContext oldShape = layoutGraph1.getPathLayout(oldLink);
	    newShape.setAnchor(oldShape.getBounds());
	    newShape.setTarget(oldShape.getOrigin());
	    // Each stored point of the old path is passed to moveBy on the new path as an x, y pair,
	    // in index order.
	    for (int i = 0; i < oldShape.getCount(); i++) {
		Point2 offset = oldShape.getPoint(i);
		newShape.moveBy(offset.getX(), offset.getY());
		if (LayoutGraph2.debugFlag != 0) {
		    return newLink;
		}
	    }
	    copyLinkSegments(layoutGraph1, oldLink, layoutGraph2, newLink);
	    return newLink;
	} else {
	    return fallback.copyLink(g2, srcNode, tarNode, oldLink);
	}
    }
    
    public Graph2 createModel() {
	return new CachedGraph();
    }

    // NetworkConfig under its own names
    public Graph2 create() { return createModel(); }
    /**
     * Like create, these map NetworkConfig's method names onto copyLink and the after-copy hooks
     * with no extra behaviour.
     */
    public LayoutEdge copyEdge(Graph2 target, LayoutNode s, LayoutNode t, LayoutEdge edge) { return copyLink(target, s, t, edge); }
    public void copy(Graph2 source, Graph2 target) { afterCopy(source, target); }
    public void copy(Graph2 source, Graph2 target, Map nodeMap, Map edgeMap) { afterCopyMapped(source, target, nodeMap, edgeMap); }
}
