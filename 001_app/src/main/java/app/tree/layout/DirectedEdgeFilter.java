/*
 * Reads each edge's original directedness as a strict 0 or 1: a stored 0.0 stays 0, and any other
 * value, such as 0.5 or -2, reads as 1.
 */
package app.tree.layout;

import app.graph.Action2;
import app.reflect.ValueReader;

class DirectedEdgeFilter extends Action2
{
	/**
	 * Provides the original directedness value of each edge.
	 */
	private final ValueReader origEdgeDirectednessDP;

    private final ParentLayouter owner;


    DirectedEdgeFilter( ParentLayouter parentlayouter, ValueReader valuereader )
    {
        owner = parentlayouter;
        origEdgeDirectednessDP = valuereader;
    }


    public double getDouble( Object edge )
    {
        return ( origEdgeDirectednessDP.getDouble( edge ) == 0.0D ) ? 0.0D
                                                                    : 1.0D;
    }
}
