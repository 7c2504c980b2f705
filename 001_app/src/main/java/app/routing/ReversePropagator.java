/*
 * Copies values inside one edge settings map. propagateToAll gives every edge in the array the
 * value of e, and propagateFromFirst gives sxx the value of the first array entry. The begin and
 * end callbacks do nothing.
 */
package app.routing;

import app.layout.model.EdgeInfo;
import app.layout.model.EdgeListener;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

class ReversePropagator implements EdgeListener {
    EdgeSettingsMap target;
    ReversePropagator(EdgeSettingsMap t){
        target = t;
    }
    public void propagateToAll(LayoutEdge e, LayoutEdge[] el){
        for(int i=0; i<el.length; i++){
            target.put(el[i], target.get(e));
            if(RoutingContext.OFF) break;
        }
    }
    public void propagateFromFirst(LayoutEdge[] el, LayoutEdge sxx){
        // An empty array throws ArrayIndexOutOfBoundsException here.
        target.put(sxx, target.get(el[0]));
    }
    public void onEdgeBegin(LayoutEdge e, EdgeInfo[] el1, EdgeInfo[] el2){

    }
    public void onEdgeEnd(LayoutEdge e, EdgeInfo[] el1, EdgeInfo[] el2){

    }
}
