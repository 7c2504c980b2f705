/*
 * Boolean filter that decides each edge by its source node. If the group reader flags the source,
 * the answer is the source's fixed-group entry; any other source answers true only when
 * laidOutNodes does not hold it.
 */
package layout.organic.cage;

import app.graph.Action2;
import app.reflect.LayoutEdge;
import app.reflect.Mapping;
import app.reflect.ValueReader;

class FixedGroupFilter extends Action2
{
    private final ValueReader groupDP;
    private final Mapping isFixedGroupNodeMap;
    private final Mapping laidOutNodes;
    private final OrganicLayouter owner;


    FixedGroupFilter( OrganicLayouter owner, ValueReader groupDP,
        Mapping isFixedGroupNodeMap, Mapping laidOutNodes )
    {
        this.owner = owner;
        this.groupDP = groupDP;
        this.isFixedGroupNodeMap = isFixedGroupNodeMap;
        this.laidOutNodes = laidOutNodes;
    }


    public boolean getBool( Object obj )
    {
        if( obj instanceof LayoutEdge )
            {
                LayoutEdge layoutedge = ( LayoutEdge )obj;

                // With no group reader, every edge goes to the laid-out test. Objects that are not
                // edges answer false.
                if( ( groupDP != null ) &&
                    groupDP.getBool( layoutedge.getSource(  ) ) )
                {
                    return isFixedGroupNodeMap.getBool( layoutedge.getSource(  ) );
                }
                else
                {
                    return !laidOutNodes.getBool( layoutedge.getSource(  ) );
                }
            }
        else
            {
                return false;
            }
    }
}
