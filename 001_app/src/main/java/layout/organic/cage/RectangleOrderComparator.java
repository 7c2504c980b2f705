/*
 * Orders nodes by the rectangles the owning NodeArranger keeps per node index. A pair with
 * different inversion whose rectangles overlap horizontally is settled by their vertical
 * positions. Every other pair is ordered by vertical center, with ties broken by node index.
 */
package layout.organic.cage;

import layout.graph.ComparatorMarker;
import app.graph.ComparatorUtil;
import app.reflect.LayoutNode;

import java.awt.Rectangle;
import java.util.Comparator;

final class RectangleOrderComparator implements Comparator, ComparatorMarker
{
    private final NodeArranger owner;


    RectangleOrderComparator( NodeArranger owner )
    {
        this.owner = owner;
    }


    public int compare( Object first, Object second )
    {
        LayoutNode firstNode = ( LayoutNode )first;
        Rectangle firstRect = NodeArranger.getRectangles( owner )[firstNode.getIndex(  )];
        LayoutNode secondNode = ( LayoutNode )second;
        Rectangle secondRect = NodeArranger.getRectangles( owner )[secondNode.getIndex(  )];
        boolean firstInverted = NodeArranger.isInverted( owner, firstNode );
        boolean secondInverted = NodeArranger.isInverted( owner, secondNode );

        // nodes of different orientation that overlap horizontally are ordered by their vertical gap
        if( firstInverted != secondInverted && ( ( firstRect.x <= ( secondRect.x + secondRect.width ) ) &&
            ( ( firstRect.x + firstRect.width ) >= secondRect.x ) ) )
        {
            // The non-inverted node comes first only when it lies entirely above the inverted one;
            // otherwise the inverted one comes first. For example, a non-inverted node at y 0,
            // height 10 comes before an inverted node at y 20, but after one at y 5.
            if( firstInverted )
            {
                return ( ( secondRect.y + secondRect.height ) < firstRect.y )
                ? 1 : -1;
            }
            else
            {
                return ( ( firstRect.y + firstRect.height ) < secondRect.y )
                ? -1 : 1;
            }
        }
        // Vertical center is y plus half the height, e.g. y 10 and height 20 give 20.
        int i =
            ComparatorUtil.compare( firstRect.y + ( firstRect.height * 0.5D ),
                secondRect.y + ( secondRect.height * 0.5D ) );

        if( i != 0 )
        {
            return i;
        }
        // Equal centers fall back to index, comparing second with first, so the higher index sorts
        // first.
        int j = ( ( LayoutNode )second ).getIndex(  );
        return ComparatorUtil.compare( j, ( ( LayoutNode )first ).getIndex(  ) );
    }
}
