/*
 * Adapts VertexOrder to a VertexOrdering delegate. setGraph and setAllowRandomization pass
 * settings on, while computeVertexOrder and selectNode forward node lists unwrapped to TNodeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.VertexOrdering;
import app.reflect.Graph2;
import app.reflect.TNodeList;

import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.VertexOrder;

import java.util.ArrayList;

public class VertexOrderImpl extends GraphBase implements VertexOrder {
    private final VertexOrdering _delegee;

    public void setGraph(Graph graph) {
        // Calls the unwrap inherited from GraphBase without the class prefix; it is the same
        // static method the other adapters name in full.
        this._delegee.setGraph(unwrap(graph, Graph2.class));
    }

    public void setAllowRandomization(boolean allow) {
        this._delegee.setAllowRandomization(allow);
    }

    public void computeVertexOrder(NodeList nodeList) {
        this._delegee.computeVertexOrder(unwrap(nodeList, TNodeList.class));
    }

    /**
     * The three ArrayLists reach the delegate as the same objects; only the NodeList is converted.
     */
    public void selectNode(ArrayList list1, ArrayList list2, ArrayList list3, NodeList nodeList) {
        this._delegee.selectNode(list1, list2, list3, unwrap(nodeList, TNodeList.class));
    }

    public VertexOrderImpl(VertexOrdering delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
