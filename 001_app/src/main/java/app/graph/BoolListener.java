/*
 * Callback interface that receives a boolean value through onToggle.
 */
package app.graph;

public interface BoolListener {
	public void onToggle(boolean value);
}
