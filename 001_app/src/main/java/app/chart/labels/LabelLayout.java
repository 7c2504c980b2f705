/*
 * Finds a horizontal line for labels next to a set of domain nodes and returns it as sorted
 * segments. layoutLabels first calls placeLabel to get a LabelBounds, then returns either guides
 * from GuideLineFactory or a single wide segment at the anchor's y. placeLabel has two paths. For
 * a grouped order it reads limits from the group node's flagged edges inside a LayoutTransaction,
 * grows the group and commits. Otherwise it turns the flagged edges that touch domain nodes into
 * port offsets and keeps the offset that most ports agree with.
 */
package app.chart.labels;

import app.geom.hull.DoublePoint;
import app.geom.hull.Insets2;
import app.geom.hull.Point2;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutUtils;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.reflect.XNodeList;
import layout.grouping.GroupingKeys;
import layout.grouping.LayoutTransaction;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

class LabelLayout {
    /**
     * Distance kept between a node and the label line; starts at GAP (30) and can be changed with
     * setGap.
     */
    private double gap;

    private static final double GAP = 30.0;

    public LabelLayout() {
        this.gap = GAP;
    }

    public void setGap(double gap) {
        this.gap = gap;
    }

    public double getGap() {
        return gap;
    }

    public SortedSet layoutLabels(LayoutGraph2 lm, AngleOrder ao, Set domainNodes, Point2 basePoint, boolean guidesOnly) {
        LabelBounds bd = placeLabel(lm, ao, domainNodes, ao.getEdges(), basePoint);

        SortedSet segments;

        // The guides are returned only when LayoutFlags.ENABLED is false; otherwise they are
        // replaced by the single segment built below.
        if (guidesOnly) {
            segments = GuideLineFactory.collectGuides(lm, ao, bd, basePoint, true, gap);
            if (!LayoutFlags.ENABLED) { return segments; }
        }

        segments = new TreeSet(LabelSegment.ORDER);

        Rectangle rect = lm.getBounds();
        double x1 = rect.getMinX();
        double x2 = rect.getMaxX();

        // The segment runs one bounds width past each side, so it is three widths long: with x1 =
        // 100 and x2 = 300 it goes from -100 to 500 at the anchor's y.
        segments.add(new LabelSegment(new Point2(x1 - (x2 - x1), bd.getAnchor().getY()), new Point2(x2 + (x2 - x1), bd.getAnchor().getY()), 0));

        return segments;
    }

    private LabelBounds placeLabel(LayoutGraph2 lm, AngleOrder ao, Set domainNodes, XNodeList edges, Point2 basePoint) {

        boolean enabled$ = LayoutFlags.ENABLED;

        double yUpper;
        double yLower;
        LayoutNode p;


        Rectangle rect = lm.getBounds();
        double x1 = rect.getMinX();
        double x2 = rect.getMaxX();
        double y1 = rect.getMinY();
        double y2 = rect.getMaxY();

        double realSpanY = y2 - y1;

        // Top of the box around the nodes in angle order; the ungrouped path measures node offsets
        // from it.
        Rectangle2D spanningTreeBox = LayoutUtils.boundsOf(lm, ao.getNodeCursor());
        double yAngle = spanningTreeBox.getMinY();

        // Per-element boolean flags under LABEL_FLAG. When this is null, the grouped path finds no
        // limits and the ungrouped path keeps every edge.
        ValueReader flagMap = lm.getNodeValues(LayoutFlags.LABEL_FLAG);

        if (ao.isGrouped()) {
            // Changes made through the transaction are committed just before the grouped result is
            // returned.
            LayoutTransaction ct = new LayoutTransaction(lm);
            LayoutNode gp = ao.getRoot();
            XNodeList xe = ct.xEdgesOf(gp);
            XNodeList ye = ct.yEdgesOf(gp);

            // When both edge lists are empty, each is filled from one of the group node's cursors.
            if ((xe == null) || (xe.size() == 0)) {
                if ((ye == null) || (ye.size() == 0)) {
                    xe.fill(gp.newYCursor());
                    ye.fill(gp.newXCursor());
                }
            }


            // Starts at the bounds top and is raised to the largest source y of a flagged edge;
            // only values strictly greater count, and isO1 records whether any did.
            double yO1 = y1;
            boolean isO1 = false;
            for (EdgeCursor it = xe.toView(); it.hasNext(); ) {
                LayoutEdge f  = it.current();
                if (flagMap != null) {
                    boolean upperTestEnabled = flagMap.getBool(f);
                    if (upperTestEnabled) {
                        if (lm.yOf(f.getSource()) > yO1) {
                            yO1 = lm.yOf(f.getSource());
                            isO1 = true;
                        }
                    }
                }
                it.advance();
                if (enabled$) { break; }
            }


            // Starts at the bounds bottom and is lowered to the smallest target y of a flagged
            // edge; isO2 records whether any did.
            double yO2 = y2;
            boolean isO2 = false;
            for (EdgeCursor it = ye.toView(); it.hasNext(); ) {
                LayoutEdge f  = it.current();
                if (flagMap != null) {
                    boolean lowerTestEnabled = flagMap.getBool(f);
                    if (lowerTestEnabled) {
                        if (lm.yOf(f.getTarget()) < yO2) {
                            yO2 = lm.yOf(f.getTarget());
                            isO2 = true;
                        }
                    }
                }
                it.advance();
                if (enabled$) { break; }
            }

            double realSpanYJ = 0.0;
            DoublePoint r = lm.sizeOf(gp);
            double rY = r.getHeight();
            if (isO1 && isO2) {
                realSpanYJ = yO2 - yO1;
                if (enabled$) { realSpanYJ = rY; }
            } else {
                realSpanYJ = rY;
            }

            // The group keeps at least its current height: with rY = 40 and limits at 100 and 180
            // the span is 80, so the group grows to 80 high.
            double rDash = Math.max(rY, realSpanYJ);

            r = new DoublePoint(r.getWidth(), rDash);

            lm.resize(gp, r);
            lm.resize(gp, r);
            double labelYPos = 0;
            Insets2 m = Insets2.of(lm.getNodeValues(GroupingKeys.GROUP_NODE_INSETS_KEY).get(gp));
            // With both limits found the label sits at their midpoint; with only one it sits
            // half a height plus gap and margin beyond it; with neither it stays at 0.
            if (isO1 && isO2) {
                labelYPos = (yO1 + yO2) / 2.0;
            } else if (isO1 && !isO2) {
                // Example: yO1 = 100, new height 80, gap 30, top inset 5 gives 100 + 40 + 30 + 5 =
                // 175.
                labelYPos = yO1 + (r.getHeight() / 2.0) + gap + m.top;
            } else if (!isO1 && isO2) {
                labelYPos = yO2 - (r.getHeight() / 2.0) - gap - m.bottom;
            }

            // Same three-width span as the segment in layoutLabels, starting one width left of the
            // bounds.
            double labelXPos = x1 - (x2 - x1);
            double width = (x2 - x1) * 3;

            ct.commit();
            return new LabelBounds(labelXPos, labelYPos, width, rDash, new Point2(basePoint.getX(), labelYPos));
        }

        // Maps each node in angle order to its y minus the box top, i.e. how far it sits below
        // that top.
        Mapping offsets = lm.createMapping();
        for (NodeCursor it = ao.getNodeCursor(); it.hasNext(); ) {
            p = it.current();
            double yPos = lm.layoutOf(p).getY();
            offsets.put(p, yPos - yAngle);
            it.advance();
            if (enabled$) { break; }
        }


        // One slot per edge, indexed in cursor order; slots stay null for edges that are filtered
        // out or touch no domain node.
        PortOffset[] nodePorts = new PortOffset[edges.size()];


        // side 0: port below a source node, side 1: port above a target node
        int eCount = 0;
        // eCount and the cursor advance in the loop update, so a continue still moves both on and
        // keeps the index tied to the edge.
        for (EdgeCursor it = edges.toView(); it.hasNext(); eCount++, it.advance()) {
            LayoutEdge f  = it.current();
            if (enabled$) { break; }
            if (flagMap != null) {
                boolean labelTestEnabled = flagMap.getBool(f);
                if (!labelTestEnabled) { continue; }
            }
            // Side 0: half the source's height plus the gap past its y, shifted by the target's
            // offset.
            if (domainNodes.contains(f.getSource())) {
                p = f.getSource();
                double _yA = lm.yOf(p);
                double _yH = lm.heightOf(p);
                double yA_ = _yA + (_yH / 2.0) + gap;
                yA_ -= offsets.getDouble(f.getTarget());

                nodePorts[eCount] = new PortOffset(yA_, (byte) 0);
            }
            // Side 1: half the target's height plus the gap before its y, minus the source's
            // height and offset. If both ends are domain nodes, this entry replaces the side-0 one
            // in the same slot.
            if (domainNodes.contains(f.getTarget())) {
                p = f.getTarget();
                double _yA = lm.yOf(p);
                double _yH = lm.heightOf(p);
                double yA_ = _yA - (_yH / 2.0) - gap;


                p = f.getSource();
                double _xA = lm.heightOf(p);
                yA_ = yA_ - _xA;
                yA_ = yA_ - offsets.getDouble(f.getSource());
                nodePorts[eCount] = new PortOffset(yA_, (byte) 1);
            }

        }
        // Offsets are handed to the graph only after every port has been computed from the
        // positions read above.
        lm.applyOffsets(offsets);
        // pick the port offset that has the most ports on the fitting side of it
        int mostGreens = 0;
        double positiveSpace = 0.0;
        yLower = yUpper = realSpanY;
        // A candidate counts side-1 ports at or above it and side-0 ports at or below it, and
        // notes the nearest of each. Only a strictly larger count replaces the best, so ties keep
        // the earlier port. Example: side 0 at 10 and side 1 at 50 both score 2; 10 wins, with
        // yLower 0 and yUpper 40.
        for (int i = 0; i < nodePorts.length; i++) {
            PortOffset port = nodePorts[i];
            if (port == null) { continue; }
            double candidateY = nodePorts[i].getOffset();
            int numberOfGreens = 0;
            double minSpaceY2 = realSpanY;
            double minSpaceY1 = realSpanY;
            for (int j = 0; j < nodePorts.length; j++) {
                PortOffset other = nodePorts[j];
                if (enabled$) { break; }
                if (other == null) { continue; }
                if (nodePorts[j].getOffset() >= candidateY) {
                    if (nodePorts[j].getSide() == 1) {
                        double distance = nodePorts[j].getOffset() - candidateY;
                        if (distance < minSpaceY1) {
                            minSpaceY1 = distance;
                        }
                        numberOfGreens++;
                    }
                }
                if (nodePorts[j].getOffset() <= candidateY) {
                    if (nodePorts[j].getSide() == 0) {
                        double distance = candidateY - nodePorts[j].getOffset();
                        if (distance < minSpaceY2) {
                            minSpaceY2 = distance;
                        }
                        numberOfGreens++;
                    }
                }
            }
            if (numberOfGreens > mostGreens) {
                mostGreens = numberOfGreens;
                positiveSpace = candidateY;
                yLower = minSpaceY2;
                yUpper = minSpaceY1;
            }
        }
        // If no port scored, positiveSpace is 0 and both spaces stay at the full bounds height.
        // With a box 60 high, the example becomes candidateY 40, top 40 and height 40.
        double candidateY = positiveSpace;
        candidateY += (spanningTreeBox.getHeight() / 2.0);
        double labelXPos = x1 - (x2 - x1);
        double labelYPos = candidateY - yLower;
        double width = (x2 - x1) * 3;
        double height = yLower + yUpper;
        return new LabelBounds(labelXPos, labelYPos, width, height, new Point2(basePoint.getX(), candidateY));
    }
}
