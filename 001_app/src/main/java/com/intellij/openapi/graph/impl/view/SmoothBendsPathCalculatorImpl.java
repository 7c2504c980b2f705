/*
 * Exposes an internal path calculator through the public SmoothBendsPathCalculator interface. The
 * delegate holds an inner calculator that can be read and replaced. GraphBase converts it between
 * GenericEdgeRealizer.PathCalculator and the internal PathCalculator type.
 */
package com.intellij.openapi.graph.impl.view;

import C.f.C8;
import diagram.view.BaseShape;
import diagram.view.PortLabelCollection;
import diagram.view.PathCalculator;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.BendList;
import com.intellij.openapi.graph.view.EdgeRealizer;
import com.intellij.openapi.graph.view.GenericEdgeRealizer;
import com.intellij.openapi.graph.view.SmoothBendsPathCalculator;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class SmoothBendsPathCalculatorImpl extends GraphBase implements SmoothBendsPathCalculator {
    private final C8 _delegee;

    public SmoothBendsPathCalculatorImpl(C8 delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    public GenericEdgeRealizer.PathCalculator getInnerCalculator() {
        return GraphBase.wrap(this._delegee.getInnerCalculator(), GenericEdgeRealizer.PathCalculator.class);
    }

    public void setInnerCalculator(GenericEdgeRealizer.PathCalculator innerCalculator) {
        this._delegee.setInnerCalculator(GraphBase.unwrap(innerCalculator, PathCalculator.class));
    }

    public byte calculatePath(EdgeRealizer er, BendList bling, GeneralPath path, Point2D srcIntersection, Point2D tgtIntersection) {
        // The edge realizer and bend list are unwrapped, but the GeneralPath and the intersection
        // points go through as the caller's own objects. Any geometry the delegate writes
        // therefore ends up in them, and the byte result is returned unchanged.
        return this._delegee.calculatePath(GraphBase.unwrap(er, BaseShape.class), GraphBase.unwrap(bling, PortLabelCollection.class), path, srcIntersection, tgtIntersection);
    }
}
