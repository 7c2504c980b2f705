/*
 * Adapts a NodeSource to PlaneObject. Its only method reports the bounding box by wrapping
 * whatever the delegate's getNode returns as a YRectangle.
 */
package com.intellij.openapi.graph.impl.geom;

import app.geom.hull.NodeSource;

import com.intellij.openapi.graph.geom.PlaneObject;
import com.intellij.openapi.graph.geom.YRectangle;
import com.intellij.openapi.graph.impl.GraphBase;

public class PlaneObjectImpl extends GraphBase implements PlaneObject {
    private final NodeSource _delegee;

    public PlaneObjectImpl(NodeSource delegee) {
        super(delegee);
        this._delegee = delegee;
    }

    public YRectangle getBoundingBox() {
        return wrap(this._delegee.getNode(), YRectangle.class);
    }
}
