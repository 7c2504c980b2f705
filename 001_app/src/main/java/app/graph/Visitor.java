package app.graph;

import java.util.Map;

/**
 * Visitor interface with two callbacks per visited object.
 * 
 */
public interface Visitor {
	public void enter(Object n, Map parent, ValueConverter types);

	public void leave(Object n, Map parent, ValueConverter types);
}
