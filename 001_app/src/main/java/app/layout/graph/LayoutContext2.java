/*
 * Indexes a LayoutGraph2 for the layout code. The constructor walks the nodes and then the edges,
 * reads each element's value through the graph's value readers, and builds a GraphItem per node
 * and an EdgeItem per edge. It also wraps each node label and edge label together with its data.
 * Lookups then run both ways, from element to info and from value or registered key back to
 * element. createNode and createEdge make new elements bound to an owner value. They use the graph
 * given to setGraph, not the constructor's argument, so setGraph must run first.
 */
package app.layout.graph;

import java.lang.Object;
import app.layout.extras.DefaultLayoutGraph2;
import app.layout.extras.NodeLabelLayout2;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.grouping.GroupingHelper;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.NodeCursor;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Navigable;
import app.reflect.Mapping;
import app.reflect.ValueReader;
import app.util.EdgeDescriptors;

import java.util.HashMap;

import static app.layout.graph.ElementInfoManager.DEBUG;
import static app.layout.graph.ElementInfoManager.EDGE_DATA_KEY;
import static app.layout.graph.ElementInfoManager.LABEL_DATA_KEY;
import static app.layout.graph.ElementInfoManager.NODE_DATA_KEY;
import static app.layout.graph.ElementInfoManager.NODE_LABEL_KEY;
import static app.layout.graph.ElementInfoManager.PORT_DATA_KEY;
import static app.layout.graph.MultiPageCore.linkAlias;

public class LayoutContext2 implements ItemList
{
    private LayoutGraph2 graph;
    /**
     * Node to NodeInfoDelegate, filled through setNodeInfo.
     */
    private Mapping nodeInfo;
    private EdgeSettingsMap edgeSettings;
    private HashMap labelInfo; // Maps from label instance to label info

    /**
     * Key to node and key to edge; filled only by registerNode and registerEdge.
     */
    private HashMap nodeByKey;
    private HashMap edgeByKey;
    /**
     * Edge value to edge, filled by the constructor's edge pass; left null after an early stop.
     */
    private HashMap edgeByData;
    /**
     * Maps each element made by createNode or createEdge to the owner value it was bound to;
     * infoOf reads it.
     */
    private HashMap valueToNode;
    private ElementInfoManager owner;

    /**
     * Node value to node, filled by the constructor's node pass; when two nodes share a value, the
     * later node wins.
     */
    private HashMap nodeByData;
    private HashMap portInfo; // Maps from port instance to port info

    LayoutContext2(LayoutGraph2 graph, ElementInfoManager owner)
    {
        this.owner = owner;

        ValueReader nvr;
        ValueReader epr;
        ValueReader elr; // edge label reader
        ValueReader elsr; // node reader for the item's node value
        ValueReader er;

        valueToNode = new HashMap();
        nodeInfo = EdgeDescriptors.createMapping();
        portInfo = new HashMap();

        nodeByData = new HashMap();
        nodeByKey = new HashMap();
        edgeByKey = new HashMap();

        NodeCursor c = graph.nodeCursor();
        GroupingHelper helper =
            new GroupingHelper(graph);
        // The node and port readers are used without a null check, so the graph must supply both;
        // the node label reader may be missing.
        nvr = graph.getValueReader(NODE_DATA_KEY);
        epr = graph.getValueReader(PORT_DATA_KEY);
        elsr = graph.getValueReader(NODE_LABEL_KEY);

        boolean stopped = false;

        while (c.valid())
        {
            LayoutNode node = c.current();
            Object value = nvr.get(node);

            // A node whose value is null is still stored, but nodeOfValue never finds it because
            // it returns null for a null value.
            nodeByData.put(value, node);

            if (DEBUG)
            {
                stopped = true;
                break;
            }

            // Without a node label reader each item gets a null node value, so its getSource
            // returns null.
            if (elsr == null)
            {
                setNodeInfo(node,
                        new GraphItem(node, value,
                                helper.groupOf(node), null, this));
            }
            else
            {

                setNodeInfo(node,
                        new GraphItem(node, value,
                                helper.groupOf(node),
                                elsr.get(node), this));
            }

            // Iterate through labels
            NodeLabelLayout2[] labels = graph.getLabels(node);
            // Each node label is wrapped in a ToolBase with its port data and stored in portInfo;
            // copyEdgeWrapper later reads these through portInfoOf.
            for (int labelCount = 0; labelCount < labels.length; labelCount++)
            {
                NodeLabelInfoDelegate hostValue =
                    new ToolBase(labels[labelCount],
                            epr.get(labels[labelCount]));
                addPortInfo(labels[labelCount], hostValue);
            }

            c.step();
        }

        if (stopped)
        {
            // An early stop leaves the edge maps unset and reads edges with the node value reader
            er = elsr;
        }
        else
        {
            helper.finish();

            edgeSettings = EdgeDescriptors.createEdgeSettings();
            edgeByData = new HashMap();
            labelInfo = new HashMap();
            er = graph.getValueReader(EDGE_DATA_KEY);
        }
        // The edge label reader is fetched after the branch, so both paths use it.
        elr = graph.getValueReader(LABEL_DATA_KEY);
        EdgeCursor ec = graph.edgeCursor();

        while (ec.valid())
        {
            LayoutEdge edge = ec.current();
            // Each edge's value indexes edgeByData and builds an EdgeItem of type 0.
            Object value = er.get(edge);
            edgeByData.put(value, edge);
            setEdgeSettings(edge, new EdgeItem(edge, value, (byte) 0, this));

            // Iterate through labels
            EdgeLabelLayout2[] labels = graph.getPorts(edge);
            for (int labelCount = 0; labelCount < labels.length; labelCount++)
            {
                LabelInfo labelInfo =
                    new ToolBase2(labels[labelCount],
                            elr.get(labels[labelCount]));
                addLabelInfo(labels[labelCount],
                        labelInfo);
                if (DEBUG)
                {
                    break;
                }
            }

            ec.step();
            // In DEBUG mode only the first edge is processed.
            if (DEBUG)
                return;
        }
    }

    /**
     * The edge is bound only when owner is non-null; a null owner leaves it out of valueToNode.
     */
    public LayoutEdge createEdge(LayoutNode source, LayoutNode target,
                                 Object owner)
    {
        LayoutEdge edge_ = getGraph().createEdge(source, target);
        if (owner != null)
            bindEdgeValue(edge_, owner);
        return edge_;
    }

    public LayoutNode createNode(Object owner)
    {
        LayoutNode node_ = getGraph().createNode();
        if (owner != null)
            bindNodeValue(node_, owner);
        return node_;
    }

    /**
     * Appends source as the node's last port by rebuilding the array one longer, so two ports
     * become three with source at index 2. Only DefaultLayoutGraph2 graphs change, and duplicates
     * are not checked. This overload records no port info.
     */
    public void addPortInfo(NodeLabelLayout2 source, LayoutNode node)
    {
        if (node.getGraph() instanceof DefaultLayoutGraph2)
        {
            NodeLabelLayout2[] existing = ((DefaultLayoutGraph2)node.getGraph()).getNodePorts(node);
            NodeLabelLayout2[] target = new NodeLabelLayout2[existing.length + 1];
            System.arraycopy(existing, 0, target, 0, existing.length);
            target[existing.length] = source;
            ((DefaultLayoutGraph2)node.getGraph()).setNodePorts(node, target);
        }

    }

    /**
     * Appends source as the edge's last label in the same way; only DefaultLayoutGraph2 graphs
     * change.
     */
    public void addLabelInfo(EdgeLabelLayout2 source, LayoutEdge edge)
    {
        if (edge.getGraph() instanceof DefaultLayoutGraph2)
        {
            EdgeLabelLayout2[] existing =
                ((DefaultLayoutGraph2)edge.getGraph()).getEdgePorts(edge);
            EdgeLabelLayout2[] target = new EdgeLabelLayout2[existing.length + 1];
            System.arraycopy(existing, 0, target, 0, existing.length);
            target[existing.length] = source;
            ((DefaultLayoutGraph2)edge.getGraph()).setEdgePorts(edge, target);
        }

    }

    /**
     * Rebuilds the node's port array without every port equal to source, keeping order, so ports
     * p, q, p with source p leave q. result turns true once any port differs from source. It is
     * therefore false for an empty list or one whose ports all match, and the node then gets an
     * empty array.
     */
    public boolean removePortFromNode(NodeLabelLayout2 source, LayoutNode node)
    {
        boolean result = false;

        if (node.getGraph() instanceof DefaultLayoutGraph2)
        {
            NodeLabelLayout2[] existing = ((DefaultLayoutGraph2)node.getGraph()).getNodePorts(node);
            LayoutNodeList target_ = new LayoutNodeList();
            boolean found = false;
            boolean stopped = false;
            for (int n = 0; n < existing.length; n++)
            {
                found = existing[n].equals(source);

                if (DEBUG)
                {
                    stopped = true;
                    break;
                }

                if (!found)
                {
                    target_.add(existing[n]);
                    result = true;
                }

            }
            // After an early stop the length follows the last comparison
            NodeLabelLayout2[] target =
                new NodeLabelLayout2[stopped ? (found ? 1 : 0) : target_.size()];
            int count_ = 0;

            Navigable cursor_ = target_.cursor();

            while (cursor_.valid())
            {
                target[count_++] = (NodeLabelLayout2)cursor_.getValue();
                cursor_.step();
                if (DEBUG)
                {
                    return result;
                }

            }
            ((DefaultLayoutGraph2)node.getGraph()).setNodePorts(node, target);
        }
        return result;

    }

    /**
     * Works like removePortFromNode, but on the edge's label array.
     */
    public boolean removeLabelFromEdge(EdgeLabelLayout2 source, LayoutEdge edge)
    {
        boolean result = false;

        if (edge.getGraph() instanceof DefaultLayoutGraph2)
        {
            EdgeLabelLayout2[] existing =
                ((DefaultLayoutGraph2)edge.getGraph()).getEdgePorts(edge);
            LayoutNodeList target_ = new LayoutNodeList();
            boolean found = false;
            boolean stopped = false;
            for (int n = 0; n < existing.length; n++)
            {
                found = existing[n].equals(source);

                if (DEBUG)
                {
                    stopped = true;
                    break;
                }

                if (!found)
                {
                    target_.add(existing[n]);
                    result = true;
                }
            }
            // After an early stop the length follows the last comparison
            EdgeLabelLayout2[] target =
                new EdgeLabelLayout2[stopped ? (found ? 1 : 0) : target_.size()];
            int count_ = 0;

            Navigable cursor_ = target_.cursor();

            while (cursor_.valid())
            {
                target[count_++] = (EdgeLabelLayout2)cursor_.getValue();
                cursor_.step();
                if (DEBUG)
                {
                    return result;
                }
            }
            ((DefaultLayoutGraph2)edge.getGraph()).setEdgePorts(edge, target);
        }
        return result;
    }

    /**
     * Records node against owner, then resolves owner further when owner is not a known node
     * value. If owner is itself a bound element, node is rebound to owner's own value, overwriting
     * the first entry. Otherwise linkAlias receives the node registered under owner's key.
     * Example: n1 is bound to value v, then n2 is created with owner n1. nodeOfValue(n1) is null
     * and infoOf(n1) is v, so n2 is rebound to v. Outside DEBUG the rebinding ends the call.
     */
    void bindNodeValue(LayoutNode node, Object owner)
    {
        valueToNode.put(node, owner);

        if (nodeOfValue(owner) == null)
        {
            if (infoOf(owner) != null)
            {
                bindNodeValue(node, infoOf(owner));
                if (!DEBUG)
                    return;
            }
            linkAlias(nodeOf(owner), node);
        }
    }

    /**
     * Works like bindNodeValue, but checks edgeOfValue and links to the edge registered under
     * owner's key.
     */
    void bindEdgeValue(LayoutEdge edge, Object owner)
    {
        valueToNode.put(edge, owner);

        if (edgeOfValue(owner) == null)
        {
            if (infoOf(owner) != null)
            {
                bindEdgeValue(edge, infoOf(owner));
                if (!DEBUG)
                    return;
            }
            linkAlias(edgeOf(owner), edge);
        }
    }

    /**
     * Returns the value an element created here was bound to, or null for anything else.
     */
    Object infoOf(Object owner)
    {
        return valueToNode.get(owner);
    }

    public LayoutGraph2 getGraph()
    {
        return graph;
    }

    public ElementInfoManager getOwner()
    {
        return owner;
    }

    void setGraph(LayoutGraph2 graph)
    {
        this.graph = graph;
    }

    void registerNode(LayoutNode node, Object key)
    {
        nodeByKey.put(key, node);
    }

    void registerEdge(LayoutEdge edge, Object key)
    {
        edgeByKey.put(key, edge);
    }

    public LayoutNode nodeOf(Object key)
    {
        return (LayoutNode)nodeByKey.get(key);
    }

    public LayoutEdge edgeOf(Object key)
    {
        return (LayoutEdge)edgeByKey.get(key);
    }

    /**
     * Returns null for a null node or for one without info.
     */
    Object valueOfNode(LayoutNode node)
    {
        if (node == null)
            return null;
        NodeInfoDelegate ld = nodeInfoOf(node);
        return ld == null ? null : ld.getValue();
    }

    public LayoutNode nodeOfValue(Object owner)
    {
        if (owner == null)
            return null;
        return (LayoutNode)nodeByData.get(owner);
    }

    public LayoutEdge edgeOfValue(Object owner)
    {
        if (owner == null)
            return null;
        return (LayoutEdge)edgeByData.get(owner);
    }

    /**
     * labelInfo is null after an early stop in the constructor, so this then returns null.
     */
    public LabelInfo labelInfoOf(EdgeLabelLayout2 label)
    {
        if (labelInfo != null)
            return (LabelInfo)labelInfo.get(label);
        return null;
    }

    public NodeLabelInfoDelegate portInfoOf(NodeLabelLayout2 label)
    {
        if (portInfo != null)
            return (NodeLabelInfoDelegate)portInfo.get(label);
        return null;
    }

    void addPortInfo(NodeLabelLayout2 label,
                     NodeLabelInfoDelegate labelInfo)
    {
        if (portInfo != null)
            portInfo.put(label, labelInfo);
    }

    void addLabelInfo(EdgeLabelLayout2 label,
                      LabelInfo labelInfo)
    {
        if (this.labelInfo != null)
            this.labelInfo.put(label, labelInfo);
    }

    /**
     * nodeInfo and edgeSettings are checked for null, so these calls do nothing when the map is
     * absent.
     */
    void setNodeInfo(LayoutNode node, NodeInfoDelegate info)
    {
        if (nodeInfo != null)
            nodeInfo.put(node, info);
    }

    void setEdgeSettings(LayoutEdge edge, EdgeInfoDelegate settings)
    {
        if (edgeSettings != null)
            edgeSettings.put(edge, settings);
    }

    public NodeInfoDelegate nodeInfoOf(LayoutNode node)
    {
        if (nodeInfo != null)
            return (NodeInfoDelegate)nodeInfo.get(node);
        return null;
    }

    public EdgeInfoDelegate edgeSettingsOf(LayoutEdge node)
    {
        if (edgeSettings != null)
            return (EdgeInfoDelegate)edgeSettings.get(node);
        return null;
    }
}
