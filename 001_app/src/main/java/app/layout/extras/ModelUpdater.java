/*
 * Runs a layout through a RouterSettings buffer, optionally installing a different value model on
 * the graph for the length of that run.
 */
package app.layout.extras;

import graph.routing.RouterSettings;
import app.reflect.ValueReader;

public class ModelUpdater implements ModelAction
{
    RouterSettings buffer = new RouterSettings();
    private boolean refresh;
    
    public ModelUpdater() {
    }
    
    /**
     * The current key is the buffer's root, so replacing the buffer with setBuffer also changes
     * what getCurrent returns.
     */
    public Object getCurrent() { return buffer.getRoot(); }
    public void setCurrent(Object obj) { buffer.setRoot(obj); }				

    public boolean isActive() { return refresh; }
    public void setActive(boolean active) { this.refresh = active; }
    
    // When active, lays out with model2 installed and restores the previous model afterwards.
    public void refresh(LayoutGraph2 graph, ValueReader model1, ValueReader model2) {
	Object graphKey = getCurrent();
	// Read before any change so that the previous model can be put back after the layout.
	ValueReader nodeModelCache = graph.getNetworkModel(graphKey);
	
	if (refresh) {
	    graph.setNetworkModel(graphKey, model2);
	    
	    buffer.setRoot(graphKey);
	    buffer.setMode((byte) 2);
	    if (LayoutGraph2.debugFlag != 0) {
		buffer.setMode((byte) 0);
	    }
	} else {
	    buffer.setMode((byte) 0);
	}
	buffer.doLayout(graph);
	// The installed model is removed first, and the saved one is restored only if it existed, so a
	// key that had none is left without a model.
	if (refresh) {
	    graph.removeNetworkModel(graphKey);
	    if (nodeModelCache != null) {
		graph.setNetworkModel(graphKey, nodeModelCache);
	    }
	}
    }
    
    public RouterSettings getBuffer() { return buffer; }
    public void setBuffer(RouterSettings buffer1) { buffer = buffer1; }        
}
