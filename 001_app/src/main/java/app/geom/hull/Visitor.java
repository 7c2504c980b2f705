/*
 * Callback that receives a node and a result object, both untyped.
 */
package app.geom.hull;

public interface Visitor {

	void visit(Object node, Object result);
}
