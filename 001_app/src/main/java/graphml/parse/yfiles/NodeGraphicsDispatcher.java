/*
 * Element action that gives yFiles node graphics elements to a NodeGraphicsSerializer.
 */
package graphml.parse.yfiles;

import app.graphml.parse.core.ElementAction;
import app.graphml.parse.core.ElementState;

import org.w3c.dom.Element;

class NodeGraphicsDispatcher implements ElementAction
{
	private final YFilesParser parser;

	NodeGraphicsDispatcher(YFilesParser parser)
	{
		this.parser = parser;
	}

	public void apply(ElementState state)
	{
		Element element = state.getElement();

		// A new serializer is built on every call, even when it ends up unused.
		NodeGraphicsSerializer ngs = new NodeGraphicsSerializer();

		// Only unhandled elements with yfiles.type "nodegraphics" are claimed, so an earlier
		// handler keeps precedence.
		if(!state.isHandled() && ngs.isNodeGraphics(element))
		{
			state.handle(ngs);
		}
	}
}
