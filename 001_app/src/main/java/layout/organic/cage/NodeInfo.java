/*
 * Pairs a layout node with an index and a RandomTag whose seed is drawn from the owner's random
 * source when the instance is built.
 */
package layout.organic.cage;

import layout.graph.RandomTag;
import app.reflect.LayoutNode;

class NodeInfo
{
    private LayoutNode node;
    private int index;
    private RandomTag randomTag;
    private final ModelAction owner;


    private NodeInfo( ModelAction owner, LayoutNode node, int index )
    {
        this.owner = owner;
        this.node = node;
        this.index = index;
        // Each instance takes the next value from the owner's generator. So with a generator that
        // repeats its sequence, building the same nodes in the same order gives the same tags.
        randomTag =
            new RandomTag( ModelAction.getRandom( owner ).nextInt(  ) );
    }


    public RandomTag getRandomTag(  )
    {
        return randomTag;
    }


    public LayoutNode getNode(  )
    {
        return node;
    }


    public int getIndex(  )
    {
        return index;
    }


    NodeInfo( ModelAction owner, LayoutNode node, int index, AccessTag accessTag )
    {
        this( owner, node, index );
    }
}
