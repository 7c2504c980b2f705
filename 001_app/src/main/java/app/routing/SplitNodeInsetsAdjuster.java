/*
 * Turns the per-edge insets, halo and border data published by NodeSplitPreprocessor into
 * grid-unit constraints on the inherited splitter, and then runs the BoundTarget preparation. For
 * each edge that is not a dummy edge, it picks an offset and a spacing value by the edge's port
 * side, rounds both up to whole grid units and applies them to the edge and its opposite edge.
 * When minimum bounds and border info both exist, it groups edges by border node. For each border
 * node with minimum bounds, it then requests horizontal and vertical spacing between two corner
 * nodes found from their port sides.
 */
package app.routing;

import app.orthogonal.engine.PortSide;
import app.orthogonal.engine.SpacingRequest;
import app.orthogonal.stages.BoundTarget;
import app.layout.extras.HaloInsets;
import layout.grouping.GroupingKeys;
import app.geom.hull.Insets2;
import app.geom.hull.DoublePoint;
import app.reflect.ValueReader;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.EdgeCursor;
import app.reflect.NodeCursor;
import app.reflect.LayoutEdge;
import app.reflect.XNodeList;
import app.reflect.TNodeList;

public class SplitNodeInsetsAdjuster extends BoundTarget
{
    /**
     * Used for any node that has no group insets.
     */
    private static final Insets2 ZERO_INSETS = new Insets2(0.0, 0.0, 0.0, 0.0);

    public void prepare()
    {
        boolean b=NodeSplitPreprocessor.aborted;

        ValueReader nia = graph.getDataProvider(NodeSplitPreprocessor.INSETS_KEY);
        ValueReader haloInfo = graph.getDataProvider(NodeSplitPreprocessor.HALO_KEY);

        if ((nia != null) || (haloInfo != null))
        {
            LayoutEdge le;
            EdgeCursor ec = graph.edges();

            while (ec.ok())
            {
                le = ec.edge();
                if(b)
                {
                    break;
                }
                if (splitter.isDummyEdge(le))
                {
                    ec.next();
                    continue;
                }

                Insets2 ins = (nia == null) ? null : (Insets2) nia.get(le);
                HaloInsets hi = (haloInfo == null) ? null : (HaloInsets) haloInfo.get(le);
                if ((ins != null) || (hi != null))
                {
                    double dx = 0, dy = 0;
                    // Each side takes one insets value as the offset dx and one halo value as the
                    // spacing dy, or the reverse; a missing insets or halo source counts as 0.
                    PortSide ps = splitter.portSideOf(le);
                    sides:
                    {
                        if ((PortSide.NORTH.matches(ps)))
                        {
                            dx = (ins == null) ? 0 : ins.left;
                            dy = (hi == null) ? 0 : hi.left;
                            if(!b)
                            {
                                break sides;
                            }
                        }
                        if ((PortSide.EAST.matches(ps)))
                        {
                            dx = (ins == null) ? 0 : ins.top;
                            dy = (hi == null) ? 0 : hi.right;
                            if(!b)
                            {
                                break sides;
                            }
                        }
                        if ((PortSide.SOUTH.matches(ps)))
                        {
                            dx = (hi == null) ? 0 : hi.top;
                            dy = (ins == null) ? 0 : ins.right;
                            if(!b)
                            {
                                break sides;
                            }
                        }
                        if ((PortSide.WEST.matches(ps)))
                        {
                            dx = (hi == null) ? 0 : hi.bottom;
                            dy = (ins == null) ? 0 : ins.bottom;
                        }
                    }

                    // Example: a value of 7 with gridUnit 5 becomes ceil(1.4) = 2 units, and 0
                    // stays 0.
                    dx = Math.ceil(dx / gridUnit);
                    dy = Math.ceil(dy / gridUnit);

                    // The opposite edge gets the same values, so both directions of the edge carry
                    // them.
                    splitter.setSpacing(le, (int) dy);
                    splitter.setSpacing(splitter.oppositeEdge(le), (int) dy);
                    splitter.setOffset(le, (int) dx);
                    splitter.setOffset(splitter.oppositeEdge(le), (int) dx);
                }
                ec.next();
                if(b)
                {
                    break;
                }
            }
        }

        ValueReader borderInfos = graph.getDataProvider(NodeSplitPreprocessor.BORDER_INFO_KEY);
        ValueReader minimumBounds = graph.getDataProvider(GroupingKeys.MINIMUM_BOUNDS_KEY);

        if ((minimumBounds != null) && (borderInfos != null))
        {
            // Edges are grouped by border node in a temporary node map that is disposed after use;
            // mbs holds each border node once, in first-seen order.
            TNodeList mbs = new TNodeList();
            Mapping mapper = graph.createNodeMap();
            EdgeCursor ec = graph.edges();

            while (ec.ok())
            {
                LayoutEdge le = ec.edge();
                LayoutNode bi = (LayoutNode) borderInfos.get(le);
                if(b)
                {
                    break;
                }


                if (!splitter.isDummyEdge(le) && (bi != null))
                {
                    XNodeList nl = (XNodeList) mapper.get(bi);
                    if (nl != null)
                    {
                        nl.add(le);
                    }
                    else
                    {
                        mapper.set(bi, new XNodeList(le));
                        mbs.add(bi);
                    }
                }

                ec.next();
                if(b)
                {
                    break;
                }
            }

            ValueReader outs = graph.getDataProvider(GroupingKeys.GROUP_INSETS_KEY);

            NodeCursor nc2 = mbs.nodes();

            while (nc2.ok())
            {
                LayoutNode cn = nc2.node();

                XNodeList nl = (XNodeList) mapper.get(cn);
                DoublePoint min = (DoublePoint) minimumBounds.get(cn);

                if(b)
                {
                    return;
                }

                if (min != null)
                {
                    SpacingInfo sb = lookupSides(nl);
                    Insets2 borderInsets = lookupInsets(cn, outs);
                    // A spacing request is added only for a positive count. Both requests use only
                    // the southEast and northWest corners found by lookupSides.
                    int horizontalSplits = computeHorizontalSplits(min, borderInsets);
                    if (horizontalSplits > 0)
                    {
                        SpacingRequest sr = new SpacingRequest(sb.southEast, sb.northWest, horizontalSplits, 1, PortSide.EAST);
                        splitter.addSpacingRequest(sr);
                    }
                    int verticalSplits = computeVerticalSplits(min, borderInsets);
                    if (verticalSplits > 0)
                    {
                        SpacingRequest sr = new SpacingRequest(sb.southEast, sb.northWest, verticalSplits, 1, PortSide.SOUTH);
                        splitter.addSpacingRequest(sr);
                    }
                }

                nc2.next();
                if(b)
                {
                    break;
                }
            }

            graph.disposeNodeMap(mapper);
        }

        super.prepare();
    }

    /**
     * Counts the grid units of the minimum width left after the left and right insets, each
     * rounded up separately. Width 100, gridUnit 10, left 15 and right 5 give 10 - 2 - 1 = 7. The
     * result is zero or negative when the insets take up the whole width.
     */
    private int computeHorizontalSplits(DoublePoint ms, Insets2 bi)
    {
        return (int) Math.ceil(ms.getX() / gridUnit) - (int) Math.ceil(bi.left / gridUnit) - (int) Math.ceil(bi.right / gridUnit);
    }

    /**
     * Same count for the height, using the top and bottom insets.
     */
    private int computeVerticalSplits(DoublePoint ms, Insets2 bi)
    {
        return (int) Math.ceil(ms.getY() / gridUnit) - (int) Math.ceil(bi.top / gridUnit) - (int) Math.ceil(bi.bottom / gridUnit);
    }

    /**
     * Returns the group insets of ln, or ZERO_INSETS when there is no provider or the lookup
     * yields null.
     */
    private static Insets2 lookupInsets(LayoutNode ln, ValueReader nids)
    {
        Insets2 ins = (nids == null) ? null : Insets2.valueOf(nids.get(ln));
        return (ins == null) ? ZERO_INSETS : ins;
    }

    // Finds the corner nodes by the port sides of their edges.
    private SpacingInfo lookupSides(XNodeList nl)
    {
        final boolean b=NodeSplitPreprocessor.aborted;
        // For each edge's source node, the string forms of the port sides of all its edges are
        // joined in edge order. The result is matched in either order against four two-character
        // patterns, each choosing one corner field. Any other result sets nothing, and a later
        // match for the same corner overwrites an earlier one.
        SpacingInfo sb = new SpacingInfo();

        EdgeCursor nc = nl.edges();
        LayoutNode nu;
        while (nc.ok())
        {
            nu = nc.edge().source();
            String sides = "";
            PortSide ps;
            EdgeCursor ec = nu.edges();

            while (ec.ok())
            {
                LayoutEdge lle = ec.edge();
                ps = splitter.portSideOf(lle);
                sides = new StringBuffer().append(sides).append(ps).toString();
                ec.next();
                if(b)
                {
                    break;
                }
            }

            corner:
            {
                if (!b && (sides.equals(">_") || sides.equals("_>")))
                {
                    sb.southEast = nu;
                    break corner;
                }
                if (sides.equals("<_") || sides.equals("_<"))
                {
                    sb.southWest = nu;
                    if(!b)
                    {
                        break corner;
                    }
                }
                if (sides.equals(">^") || sides.equals("^>"))
                {
                    sb.northEast = nu;
                    if(!b)
                    {
                        break corner;
                    }
                }
                if (sides.equals("<^") || sides.equals("^<"))
                {
                    sb.northWest = nu;
                }
            }
            nc.next();
            if(b)
            {
                return sb;
            }
        }

        return sb;
    }
}
