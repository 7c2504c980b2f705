/*
 * Adapts PlanarityTestWrapper to a MouseEventHandler delegate. createPlanarization passes the
 * PlanarInformation on as a GraphPath, and getHiddenEdges wraps the delegate's list as an
 * EdgeList.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.GraphPath;
import app.layout.planar.MouseEventHandler;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.PlanarInformation;
import com.intellij.openapi.graph.layout.planar.PlanarityTestWrapper;

public class PlanarityTestWrapperImpl extends GraphBase implements PlanarityTestWrapper {
    private final MouseEventHandler _delegee;

    public void createPlanarization(PlanarInformation planarInformation) {
        this._delegee.createPlanarization(GraphBase.unwrap(planarInformation, GraphPath.class));
    }

    /**
     * No arguments are taken and nothing is kept here, so the list reflects only the delegate.
     */
    public EdgeList getHiddenEdges() {
        return GraphBase.wrap(this._delegee.getHiddenEdges(), EdgeList.class);
    }

    public PlanarityTestWrapperImpl(MouseEventHandler delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
