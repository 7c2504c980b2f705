/*
 * Creates one object per call; attribute maps call it once per tree node.
 */
package app.graph.core;

//==============================================================================
public interface Factory 
//==============================================================================
{
	public Object create();
}
