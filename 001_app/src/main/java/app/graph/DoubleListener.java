/*
 * Callback interface that receives a double value through setValue.
 */
package app.graph;

public interface DoubleListener {
	public void setValue(double value);
}
