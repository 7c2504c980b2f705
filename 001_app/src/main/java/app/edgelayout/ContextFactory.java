package app.edgelayout;

import app.reflect.LayoutNode;

/**
 * A factory for creating contexts.
 *  See {@link LayoutContext} for more information.
 * @see LayoutContext
 *
 */
interface ContextFactory
{
	/**
     * Creates the region of a node.
     */
	Region createContext(LayoutNode node,LayoutContext context);	
}
