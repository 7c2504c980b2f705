/*
 * Adapts OverlapGraphMIS to a RadialGroupLayout delegate. computeMaximumIndependentSets forwards a
 * node list, unwrapped to TNodeList, together with an int array, and the getters read back from
 * the same delegate.
 */
package com.intellij.openapi.graph.impl.layout.planar;

import app.layout.planar.RadialGroupLayout;
import app.reflect.TNodeList;

import com.intellij.openapi.graph.base.EdgeList;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.planar.OverlapGraphMIS;

import java.util.ArrayList;

public class OverlapGraphMISImpl extends GraphBase implements OverlapGraphMIS {
    private final RadialGroupLayout _delegee;

    /**
     * The delegate's ArrayList is returned without GraphBase.wrap, unlike getHiddenEdges, so its
     * elements are whatever types the delegate stores.
     */
    public ArrayList getMIS1() {
        return this._delegee.getMis1();
    }

    public ArrayList getMIS2() {
        return this._delegee.getMis2();
    }

    public EdgeList getHiddenEdges() {
        return GraphBase.wrap(this._delegee.getHiddenEdges(), EdgeList.class);
    }

    /**
     * Only the node list is converted; the int array is handed to the delegate as the same array
     * object.
     */
    public void computeMaximumIndependentSets(NodeList nodeList, int[] values) {
        this._delegee.computeMaximumIndependentSets(GraphBase.unwrap(nodeList, TNodeList.class), values);
    }

    public void dispose() {
        this._delegee.dispose();
    }

    public OverlapGraphMISImpl(RadialGroupLayout delegee) {
        super(delegee);
        this._delegee = delegee;
    }
}
