/*
 * Adapts IntDSP to a BaseField delegate. Each method unwraps its graph-API arguments with
 * GraphBase.unwrap, calls the delegate method of the same name, and wraps any result back with
 * GraphBase.wrap. No state is kept besides the delegate.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.BaseField;
import app.reflect.Graph2;
import app.reflect.LayoutNode;
import app.reflect.ValueReader;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.IntDSP;

public class IntDSPImpl extends GraphBase implements IntDSP {
    private final BaseField _delegee;

    public void init(Graph graph) {
        this._delegee.init(GraphBase.unwrap(graph, Graph2.class));
    }

    public void dispose() {
        this._delegee.dispose();
    }

    /**
     * Both nodes become LayoutNode and the DataProvider becomes a ValueReader; the delegate's
     * result comes back as an EdgeList.
     */
    public EdgeList start(Node node1, Node node2, DataProvider dataProvider) {
        return GraphBase.wrap(this._delegee.start(GraphBase.unwrap(node1, LayoutNode.class), GraphBase.unwrap(node2, LayoutNode.class), GraphBase.unwrap(dataProvider, ValueReader.class)), EdgeList.class);
    }

    public IntDSPImpl(BaseField delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
