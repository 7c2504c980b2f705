/*
 * A Visitor that appends each visited item's toString to one growing string, in visiting order,
 * with no separator between items.
 */
package app.graph.core;

//==============================================================================
public class StringCollector 
//==============================================================================
implements Visitor 
{
	String local;

	public StringCollector() 
	{
		local = "";
	}

	public void visit(TreeItem item) 
	{
		local = local+item.toString();
	}

	public String toString() 
	{
		return local;
	}

}
