package app.graph;

/**
 * An Sized thats implemented objects know their size. 
 * 
 */
public interface Sized {
	public int size();
}
