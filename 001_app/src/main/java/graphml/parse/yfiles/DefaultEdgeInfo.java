/*
 * Fixed description of the "DefaultEdge" element in the yFiles GraphML namespace, with no schema.
 */
package graphml.parse.yfiles;

final class DefaultEdgeInfo extends ElementInfo
{
	/**
	 * Private, so instances can be created only inside this class.
	 */
	private DefaultEdgeInfo()
	{
	}

	public String getName()
	{
		return "DefaultEdge";
	}

	public String getNamespace()
	{
		return "http://www.yworks.com/xml/graphml";
	}

	public String getSchema()
	{
		return null;
	}
}
