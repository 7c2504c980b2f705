/*
 * Orders edges by the int stored in edgeIndex for the edge of the first EdgeEntry in the region of
 * each edge's source node. Edges whose source regions start with the same entry compare by the
 * same value.
 */
package app.edgelayout;

import app.graph.ComparatorUtil;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;

import java.util.Comparator;

/**Compares two edges by the index of the first entry edge in the regions of their source nodes*/
class EdgeIndexComparator implements Comparator
{
	private final LayoutContext context;
	private final EdgeSettingsMap edgeIndex;
	
	EdgeIndexComparator(LayoutContext context,EdgeSettingsMap edgeIndex)
	{
		this.context=context;
		this.edgeIndex=edgeIndex;		
	}
	
	public int compare(Object first,Object second)
	{
		LayoutEdge edge1=(LayoutEdge) first;
		LayoutEdge edge2=(LayoutEdge) second;
		Region reg1=context.getRegion(edge1.source());
		Region reg2=context.getRegion(edge2.source());
		// Each source node needs a region with at least one entry, and that entry must be an
		// EdgeEntry, or the cast fails.
		EdgeEntry entry1=(EdgeEntry) reg1.getEntries().get(0);
		EdgeEntry entry2=(EdgeEntry) reg2.getEntries().get(0);			
		LayoutEdge ie1=entry1.getEdge();
		LayoutEdge ie2=entry2.getEdge();
		return ComparatorUtil.compare(edgeIndex.getInt(ie1),edgeIndex.getInt(ie2));
	}
	
}
