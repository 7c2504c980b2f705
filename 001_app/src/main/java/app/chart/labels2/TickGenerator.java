/*
 * Builds candidate label positions along the sides of each node. distribute keeps fixed
 * candidates, collects the allowed sides of the others, and for nodes with more than one edge
 * calls placeLabels. placeLabels cuts each allowed side at the values Geometry.crossings returns
 * for the edges' end segments and asks spreadValues for tick positions between them. spreadValues
 * shares a tick budget among those bins by their capacity from countPerBin and countTicks.
 * ticksInRange then places the ticks, on the grid described by niceBounds when the options enable
 * it, otherwise at rounded even spacings. preferOdd, maxCount and minGap are changed only through
 * the static setters.
 */
package app.chart.labels2;

import app.layout.extras.GroupingData;
import app.layout.extras.LabelResult;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.PortCandidateSet;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.reflect.ValueReader;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

class TickGenerator {
    /** Whether an odd number of ticks centered in a range is preferred. */
    private boolean preferOdd = true;
    /** The maximum number of ticks on a side. */
    private int maxCount = 20;
    /** The number of ticks requested per element of a node. */
    private int minGap = 3;
    /**
     * Supplies the minimum distance, the grid switch, the grid spacing and the grid origin used by
     * every counting and placing method.
     */
    private final ChartOptions options;

    TickGenerator(ChartOptions options) {
        this.options = options;
    }

    /**
     * Computes the candidates of every node and stores them in the given data.
     */
    void distribute(PortAssignment data) {
        // Candidate sets already registered on the graph, if any. A node without one may use every
        // side.
        ValueReader g = data.getGraph().getDataProvider(PortCandidateSet.DP_KEY);
        for (NodeCursor nc = data.nodes(); nc.ok(); nc.next()) {
            LayoutNode v = nc.node();
            int count = data.getEdges(nc.node()).size();
            int sides = 0;
            PortCandidateSet pcs = new PortCandidateSet();
            if (g != null && g.get(v) != null) {
                // keep fixed candidates, collect the sides of the others
                for (Iterator i = ((PortCandidateSet)g.get(v)).iterator(); i.hasNext();) {                    
                    GroupingData sp = ((LabelResult)i.next()).getPlacement();
                    // With at most one edge every existing candidate is kept as it is. Otherwise
                    // only fixed ones are kept, and the sides of the rest are OR-ed together
                    // (sides 1 and 4 give 5) to guide generation.
                    if (sp.isFixed() || count <= 1) {
                        pcs.add(sp, 1);
                    } else {
                        sides |= sp.getSides();
                    }
                }
            } else {
                // 0xff sets the low eight side bits, so no side is filtered out.
                sides = 0xff;
            }
            // Nodes with zero or one edge get only the kept candidates. For example, 3 edges with
            // minGap 3 request up to 9 ticks per side, further capped by maxCount in spreadValues.
            if (count > 1) {
                placeLabels(data.getGraph(), v, count * minGap, sides, pcs);
            }
            data.setCandidates(v, pcs);
        }
    }

    /**
     * Creates candidates on the allowed sides of the given node.
     * 
     * @param minGap
     *            the maximum number of candidates per side.
     * @param sides
     *            the bit set for the allowed sides of the node.
     * @param positions
     *            receives the candidates.
     */
    void placeLabels(LayoutGraph2 g, LayoutNode v, int minGap, int sides, PortCandidateSet positions) {
        List nds = new ArrayList();
        // collect the end segments of all incoming edges
        for (LayoutEdge e = v.firstInEdge(); e != null; e = e.nextInEdge()) {
            LineSegment end = Geometry.terminalSegment(g.getEdgePoints(e), true);
            if (end != null) {
                nds.add(Geometry.normalize(end));
            }
        }
        // and of all outgoing edges
        for (LayoutEdge e = v.firstOutEdge(); e != null; e = e.nextOutEdge()) {
            LineSegment end = Geometry.terminalSegment(g.getEdgePoints(e), false);
            if (end != null) {
                nds.add(Geometry.normalize(end));
            }
        }
        LayoutBox bb = g.getNodeBounds(v);
        Point2 va = g.getCenter(v);
        LineSegment[] sip = Geometry.sides(bb);
        for (int i = 0; i < sip.length; ++i) {
            // skip sides that are not allowed
            if ((sides & ChartOptions.sideMasks()[i]) == 0) {
                continue;
            }
            LineSegment fixedSpan = Geometry.normalize(sip[i]);
            // indY is true for a vertical side, since both ends share x. Positions then run along
            // the side's indY coordinate, while the other coordinate is fixed.
            boolean indY = fixedSpan.getStartX() == fixedSpan.getEndX();
            double fixed = Geometry.coordinate(fixedSpan.getStart(), !indY);
            // Candidates are stored relative to the node center, so the side's fixed coordinate is
            // turned into an offset from the center.
            double fixedOffset = fixed - Geometry.coordinate(va, !indY);
            double minPos = Geometry.snap(Geometry.coordinate(fixedSpan.getStart(),
                    indY));
            double maxPos = Geometry.snap(Geometry.coordinate(fixedSpan.getEnd(),
                    indY));
            // The penalty grows with distance from the center. On a side from 0 to 40 centered at
            // 20 the slope is 0.2 / 40 = 0.005, so a tick at 20 costs 0.2 and one at 40 costs 0.2
            // + 0.005 * 20 = 0.3.
            double offsetDueBoundPenalty = 0.2 / (maxPos - minPos);
            for (Iterator it = spreadValues(minGap, Geometry.crossings(fixedSpan, nds), minPos, maxPos, indY)
                    .iterator(); it.hasNext();) {
                double p = (((Double)it.next()).doubleValue() - Geometry.coordinate(va, indY));
                double penalty = 0.2 + offsetDueBoundPenalty * Math.abs(p);
                // On a horizontal side the moving offset p is the first argument of
                // GroupingData.create; on a vertical side the two offsets swap places.
                if (!indY) {
                    positions.add(GroupingData.create(p, fixedOffset,
                            ChartOptions.sideMasks()[i], penalty), 1);
                } else {
                    positions.add(GroupingData.create(fixedOffset, p,
                            ChartOptions.sideMasks()[i], penalty), 1);
                }
            }
        }
    }

    /**
     * Bins are the stretches between consecutive nds values in array order, plus one after the
     * last value. The budget is the smallest of total capacity, maxCount and the requested count,
     * and each bin gets a ceiling share of it. For example, bins of capacity 4 and 6 with budget 5
     * give the first bin ceil(5 * 4 / 10) = 2, raised to 3 by preferOdd.
     */
    private ArrayList spreadValues(int minGap, double[] nds, double minPos, double maxPos, boolean isX) {
        // find number of ticks per bin.
        int[] binSize = countPerBin(nds, minPos, maxPos, isX);
        // find number of available ticks.
        int capacity = 0;
        for (int i = 0; i < binSize.length; ++i) {
            capacity += binSize[i];
        }
        // limit to the requested and the maximum number of ticks.
        int totalAvailable = Math.min(capacity, Math.min(this.maxCount, minGap));
        // spread out ticks.
        ArrayList result = new ArrayList(totalAvailable);
        double min = minPos;
        // iterate over the bins.
        for (int i = 0; i < nds.length && capacity > 0; ++i) {
            double max = nds[i];
            int inBin = binSize[i];
            int availableInBin = (int)Math.ceil((double)(totalAvailable * inBin)
                                                / capacity);
            // prefer an odd number of ticks in the bin
            if (preferOdd && (availableInBin & 1) == 0) {
                ++availableInBin;
            }
            // Each bin ends minDistance before its dividing value, and the next bin starts
            // minDistance after it, which keeps ticks away from those values.
            Collection c = ticksInRange(availableInBin, min, max - options.getMinDistance(), isX);
            result.addAll(c);
            // A bin can return fewer ticks than its share. Because of rounding up it can also take
            // more, and then the remainder goes negative and the final call below returns nothing.
            totalAvailable -= c.size();
            capacity -= inBin;
            min = max + options.getMinDistance();
        }
        // The last bin, from after the final dividing value to maxPos, receives whatever budget
        // remains.
        result.addAll(ticksInRange(totalAvailable, min, maxPos, isX));
        return result;
    }

    /**
     * Finds at most minGap ticks between xmin (inclusive) and xmax
     * (inclusive).
     */
    ArrayList ticksInRange(int minGap, double xmin, double xmax, boolean isX) {
        // A reversed range or a non-positive count yields an empty list.
        if (xmax < xmin || minGap <= 0) {
            return new ArrayList(1);
        }
        ArrayList res = new ArrayList(minGap);
        if (options.isGridEnabled()) {
            // The grid origin is read on the other axis: its y when isX is true, and its x
            // otherwise.
            int rounding = (int)((isX ? ChartOptions.gridOf(options).getOrigin().getY()
                                      : ChartOptions.gridOf(options).getOrigin().getX()));
            double[] localArray = niceBounds(xmin, xmax, isX);
            double step = localArray[0];
            double lb = localArray[1];
            double ub = localArray[2];
            // The range contains no grid line at all.
            if (ub < lb){
                return res;
            }
            int ticksAvailable = countTicks(xmin, xmax, isX);
            if (preferOdd) {
                // The first tick is the grid point nearest the midpoint. NaN means no such point
                // exists, and then the result is empty.
                double middle = Geometry.gridPointNear(
                        (xmin + xmax) / 2, rounding, options.getGridSpacing(), lb, ub);
                if (Double.isNaN(middle)) {
                    return res;
                }
                res.add(new Double(middle));
                // The spacing is a whole number of steps, so the requested ticks spread over the
                // grid lines available on each side. With step 10, 9 available ticks and minGap 3,
                // floor(4 / 1) = 4 gives a spacing of 40, so ticks fall at middle and middle ± 40.
                double realGap = (minGap == 1 ? step : step
                        * Math.max(1, Math.floor(Math.floor((ticksAvailable - 1) / 2.0)
                                / Math.ceil((double)(minGap - 1) / 2.0))));
                // Ticks are added alternately below and above the middle. The loop ends once both
                // fall outside the range, so fewer than minGap may be returned.
                for (int i = 1; res.size() < minGap; ++i) {
                    double lower = middle - realGap * i;
                    if (xmin <= lower) {
                        // floor(x + 0.5) rounds to the nearest whole value, with halves going up.
                        res.add(new Double(Math.floor(lower + 0.5)));
                    }
                    double upper = middle + realGap * i;
                    if (upper <= xmax && res.size() < minGap) {
                        res.add(new Double(Math.floor(upper + 0.5)));
                    }
                    if (lower < xmin && xmax < upper) {
                        break;
                    }
                }
            } else {
                // With step 10, 5 available ticks and minGap 3, floor(4 / 2) = 2 gives a spacing
                // of 20, so ticks fall at lb, lb + 20 and lb + 40.
                double realGap = (minGap == 1 ? step
                        : step * Math.max(1, Math.floor((ticksAvailable - 1)/ (double)(minGap - 1))));
                for (double pos = lb; res.size() < minGap
                        && pos <= ub; pos += realGap) {
                    // label at pos
                    res.add(new Double(Math.floor(pos + 0.5)));
                }
            }
        } else {
            xmin = Geometry.lowerLimit(xmin);
            xmax = Geometry.upperLimit(xmax);
            if (preferOdd) {
                double middle = (xmin + xmax) / 2;
                res.add(new Double(Geometry.roundValue(middle)));
                // For a range of 0 to 100 with minGap 3 and minDistance 10, the gap is max(33, 10)
                // = 33. This adds 50, then 83 and 17, and stops at three ticks.
                double gap = Math.max(Math.floor((xmax - xmin) / minGap), options.getMinDistance());
                double gap2 = (xmax - xmin) / 2;
                for (double tickGap = gap; tickGap <= gap2 && res.size() < minGap; tickGap += gap) {
                    res.add(new Double(Geometry.roundValue(middle + tickGap)));
                    if (res.size() < minGap) {
                        res.add(new Double(Geometry.roundValue(middle - tickGap)));
                    }
                }

            } else {
                // For a range of 0 to 100 with minGap 3, the gap is max(50, minDistance). The
                // remainder 100 % 50 is 0, so ticks start at xmin.
                double gap = (minGap == 1 ? options.getMinDistance() : Math.max(Math.floor((xmax - xmin)/ (double)(minGap - 1)), options.getMinDistance()));
                double sx = xmax - xmin;
                // Half of the leftover length is shifted to the start, which centers the evenly
                // spaced ticks in the range.
                double offset = 0.5 * Geometry.roundValue(sx % gap);
                for (double pos = xmin + offset; pos <= xmax;pos += gap) {
                    res.add(new Double(Geometry.roundValue(pos)));
                }
            }
        }
        return res;
    }

    /**
     * Finds the number of ticks in each bin.
     */
    int[] countPerBin(double[] nds, double minPos, double maxPos, boolean isX) {
        // The clearance around each dividing value is at least 1, even when minDistance is
        // smaller.
        double isep = Math.max(options.getMinDistance(), 1);
        // There is one more bin than dividing values. With nds {30}, range 0 to 100 and clearance
        // 10, the bins are 0 to 20 and 40 to 100.
        int[] ticksInBin = new int[nds.length + 1];
        double min = minPos;
        for (int i = 0; i < nds.length; ++i) {
            double max = nds[i];
            // count in curr bin
            ticksInBin[i] += countTicks(min, max - isep, isX);
            min = max + isep;
        }
        ticksInBin[ticksInBin.length - 1] += countTicks(min, maxPos, isX);
        return ticksInBin;
    }

    /**
     * Counts the ticks that fit between xmin and xmax.
     */
    int countTicks(double xmin, double xmax, boolean isX) {
        // Only a reversed range counts zero. A single point (xmin equal to xmax) still counts one
        // tick.
        if (xmax < xmin)
            return 0;
        if (options.isGridEnabled()) {
            double localArray[] = niceBounds(xmin, xmax, isX);
            double step = localArray[0];
            double lb = localArray[1];
            double ub = localArray[2];
            if (ub < lb)
                return 0;
            if (preferOdd) {
                int rounding = (int)((isX ? ChartOptions
                        .gridOf(options).getOrigin().getY() : ChartOptions
                        .gridOf(options).getOrigin().getX()));
                double middle = Geometry.gridPointNear((xmin + xmax) / 2,
                        rounding, options.getGridSpacing(), lb, ub);
                if (Double.isNaN(middle))
                    return 0;
                // The count is the middle tick plus the whole steps from it to each bound. With
                // step 10, bounds 0 and 100 and middle 50, that is 1 + 5 + 5 = 11.
                return 1 + (int)Math.floor((ub - middle) / step)
                       + (int)Math.floor((middle - lb) / step);
            }
            return 1 + (int)Math.floor((ub - lb) / step);

        } else {
            if (preferOdd) {
                // The count is symmetric around the middle, so it is always odd. For a range of 0
                // to 25 with distance 10 it is 1 + 2 * floor(1.25) = 3.
                return 1 + 2 * (int)Math.floor(0.5 * (xmax - xmin) / Math.max(options.getMinDistance(), 1));
            }
            // For a range of 0 to 25 with distance 10 this gives 1 + floor(2.5) = 3.
            return 1 + (int)Math.floor((xmax - xmin) / Math.max(options.getMinDistance(), 1));
        }
    }

    /**
     * Returns the step, then the lower and the upper grid bound from Geometry.gridBound. The step
     * is minDistance rounded up to a multiple of the grid spacing, and at least 1. With
     * minDistance 15 and spacing 10 it is ceil(1.5) * 10 = 20.
     */
    private double[] niceBounds(double xmin, double xmax, boolean isX) {
        int rounding = (int)((isX ? ChartOptions
                .gridOf(options).getOrigin().getY() : ChartOptions
                .gridOf(options).getOrigin().getX()));
        double localArray[] = new double[3];
        localArray[0] = Math.max(1, Math.ceil((double)options.getMinDistance() / options.getGridSpacing())
                                    * options.getGridSpacing());
        localArray[1] = Geometry.gridBound(xmin, rounding, options.getGridSpacing(),
                true);
        localArray[2] = Geometry.gridBound(xmax, rounding, options.getGridSpacing(),
                false);
        return localArray;
    }

    /**
     * Each static setter writes the field on the given generator and returns the value it wrote.
     */
    static boolean setPreferOdd(TickGenerator generator, boolean preferOdd) {
        generator.preferOdd = preferOdd;
        return preferOdd;
    }

    static int setMaxCount(TickGenerator generator, int maxCount) {
        generator.maxCount = maxCount;
        return maxCount;
    }

    static int setMinGap(TickGenerator generator, int minGap) {
        generator.minGap = minGap;
        return minGap;
    }
}
