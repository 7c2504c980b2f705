/*
 * Adapts PlanarityTest to a PlanarityChecker delegate. Graph is unwrapped to Graph2 and
 * PlanarInformation to GraphPath before each call. Boolean results come straight from the
 * delegate, and the edge list it returns is wrapped as an EdgeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.GraphPath;
import app.layout.planar.PlanarityChecker;
import app.reflect.Graph2;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;
import com.intellij.openapi.graph.layout.planar.PlanarityTest;

public class PlanarityTestImpl extends GraphBase implements PlanarityTest {
    private final PlanarityChecker _delegee;

    public boolean isPlanar(Graph graph) {
        return this._delegee.isPlanar(GraphBase.unwrap(graph, Graph2.class));
    }

    /**
     * The PlanarInformation is unwrapped to GraphPath, the type PlanarInformationImpl holds, so
     * embedding acts on that object.
     */
    public boolean embed(PlanarInformation planarInformation) {
        return this._delegee.embed(GraphBase.unwrap(planarInformation, GraphPath.class));
    }

    /**
     * Takes no arguments, so the returned edges come from what the delegate holds, not from
     * anything passed here.
     */
    public EdgeList getNonEmbeddedEdges() {
        return GraphBase.wrap(this._delegee.getNonEmbeddedEdges(), EdgeList.class);
    }

    public boolean embedPlanarSubgraph(PlanarInformation planarInformation) {
        return this._delegee.embedPlanarSubgraph(GraphBase.unwrap(planarInformation, GraphPath.class));
    }

    public PlanarityTestImpl(PlanarityChecker delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
