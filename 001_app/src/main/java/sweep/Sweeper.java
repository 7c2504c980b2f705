/*
 * Runs a plane sweep over chord segments. Event points sit in a TreeMap keyed by point and are
 * taken smallest-first under the store's comparator. For each event, EventBuilder collects the
 * active edges at the site and the flanking edges, takes in the segments ending and starting
 * there, and tests the flanks for intersections, which become later events. Entry methods set the
 * shared fields mode, graph, lookup and sink before sweep runs. In graph mode each event becomes a
 * node joined to the previous node of every active edge. In single mode every ordered pair of
 * active edges is passed to the callback.
 */
package sweep;

import app.graph.ComparatorUtil;
import app.layout.extras.model.DynamicValueField;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import checked.Chord;
import checked.Point;
import checked.PropertyStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class Sweeper {

    //rounds
    public static int round = 0;

    protected final static int MODE_GRAPH = 0;
    protected final static int MODE_SINGLE = 1;
    protected int mode;
    private PropertyStore engine;
    private Visitor listener;

    private Graph2 graph;
    private EdgeSettingsMap lookup;
    private Mapping sink;

    private PairListener callback;

    public void setListener(Visitor listener) {
        this.listener = listener;
    }

    /**
     * Only stores the callback, clears the graph fields and switches to single mode; the sweep
     * itself runs on a later call to sweep.
     */
    public void setup(PropertyStore arithmetic,
                      Collection segments,
                      PairListener callback) {
        this.callback = callback;
        this.graph = null;
        this.lookup = null;
        this.sink = null;
        this.mode = MODE_SINGLE;
    }

    public void runIncremental(PropertyStore angles,
                               Collection chords,
                               DynamicValueField host,
                               Mapping destination,
                               EdgeSettingsMap edges) {
         this.graph = host.buildGraph();
        // Clearing removes nodes and edges from earlier runs, so every edge afterwards comes from
        // this sweep and has a lookup entry.
        graph.clear();
        this.sink = destination;
        this.lookup = edges;
        this.mode = MODE_GRAPH;
        sweep(angles, chords);

        //collect the graph edges
        List mirrorList = new ArrayList(graph.edgeCount());
        EdgeCursor c = graph.edgeCursor();
        while (c.hasNext()) {
            mirrorList.add(c.edge());
            c.advance();
        }
        ComparatorUtil.sort(mirrorList, new TieBreakComparator(this, edges));

        //add a parallel edge for each one
        for (int i = 0; i < mirrorList.size(); i++) {
            LayoutEdge base = (LayoutEdge) mirrorList.get(i);
            LayoutEdge line = graph.addEdge(
                    base.getSource(), base.getSource().getXHead(), base.getWeight(),
                    null, 1, 1);
            host.pair(base, line);
            SweepEdge mirror = (SweepEdge) edges.get(base);
            // For fixed edges the original edge is recorded; otherwise its new parallel edge is.
            if (mirror.isFixed()) {
                host.record(base);
            } else {
                host.record(line);
            }
            // Both edges now map to the SweepEdge's mirror, replacing the SweepEdge that sweep
            // stored for base.
            edges.put(base, mirror.mirror);
            edges.put(line, mirror.mirror);
        }
    }

    /**
     * Sweeps into the given graph, then rewrites the lookup entry of each edge from its SweepEdge
     * to that edge's mirror.
     */
    public void runOnGraph(PropertyStore angles,
                           Collection chords,
                           Graph2 target,
                           Mapping destination,
                           EdgeSettingsMap edges) {
         this.graph = target;
        target.clear();
        this.sink = destination;
        this.lookup = edges;
        this.mode = MODE_GRAPH;
        sweep(angles, chords);

        //map each graph edge to its segment's mirror
        EdgeCursor c = target.edgeCursor();
        while (c.hasNext()) {
            LayoutEdge e = c.edge();
            // The cast holds because target was cleared and sweep stored a SweepEdge for every
            // edge it added.
            edges.put(e, ((SweepEdge) edges.get(e)).mirror);
            c.advance();
        }

    }

    public void sweep(PropertyStore store,
                      Collection segments) {

        this.engine = store;
        // Keying by point merges all segments that share an endpoint into one event, since
        // buildEvents looks up an existing event before creating one.
        final TreeMap queue = new TreeMap(store.comparator());
        final EventBuilder pipeline = new EventBuilder(this, null);
        buildEvents(segments, queue, pipeline);

        //processing queue
        SweepEdge[] flanks = new SweepEdge[2];
        List actives = new ArrayList();
        while (!queue.isEmpty()) {
            // New events are added to this same map while it is drained; connectSegments only adds
            // points after the current site, so none is skipped.
            Object eventId = queue.firstKey();
            PathCalculator event = (PathCalculator) queue.get(eventId);
            Point site = event.point;
            queue.remove(eventId);

            //notify listener
            if (listener != null) {
                listener.visit(event);
            }
            //get the neighbors
            pipeline.collect(site, actives, flanks);

            //create node
            LayoutNode node = null;
            if (mode == MODE_GRAPH) {
                node = graph.addNode();
                sink.set(node, site);
                // Each active edge gets a graph edge ending at its lastNode, and lastNode then
                // moves to this node, so a segment becomes a chain of edges split at every event
                // it passes.
                for (int i = 0; i < actives.size(); ++i) {
                    //add edges
                    SweepEdge seg = (SweepEdge) actives.get(i);
                    LayoutEdge e = graph.addEdge(
                            node, node.getXHead(), seg.lastNode, null, 1, 1);
                    lookup.put(e, seg);
                    seg.lastNode = node;
                }
            }

            //add incoming segments
            for (int i = 0; i < event.incoming.size(); ++i) {
                pipeline.add((SweepEdge) event.incoming.get(i));
            }
            pipeline.flush(site);
            //insert outgoing segments
            for (int i = 0; i < event.outgoing.size(); ++i) {
                SweepEdge seg = (SweepEdge) event.outgoing.get(i);
                // In single mode node is null, so outgoing edges start with no lastNode.
                seg.lastNode = node;
                pipeline.insert(site, seg);
            }
            if (mode == MODE_SINGLE) {
                actives.addAll(event.outgoing);
                // Every ordered pair is reported, including each edge paired with itself; three
                // actives give nine calls.
                for (int i = 0; i < actives.size(); ++i) {
                    for (int j = 0; j < actives.size(); ++j) {
                        callback.accept(actives.get(i), actives.get(j));
                    }
                }
            }

            //check the flanking neighbors for new intersections
            SweepEdge aspirant = pipeline.leftOf(flanks[0]);
            connectSegments(site, queue, flanks[0], aspirant);
            aspirant = pipeline.rightOf(flanks[1]);
            connectSegments(site, queue, aspirant, flanks[1]);
        }

        //update the visitation round
        if (Graph2.countRounds) {
            ++round;
        }
    }

    /**
     * Creates events for both endpoints of each segment and grows a square bound until every
     * coordinate fits strictly inside it. Horizontal frame edges at the top and bottom of that
     * bound are then inserted straight into the pipeline.
     */
    private void buildEvents(Collection segments, TreeMap queue, EventBuilder pipeline) {
        //initialise queue
        final Comparator bandwidth = engine.comparator();
        // Compute the bounds of the drawing area. The drawing area is large
        // enough if none of the line segment endpoints is outside of this
        // drawing area.
        int extra = 0;
        double bounds = 1;
        for (Iterator it = segments.iterator(); it.hasNext(); ) {
            Chord seg = (Chord) it.next();
            Point lo = seg.start();
            Point hi = seg.end();
            // Orients each segment so that lo precedes hi in sweep order.
            if (bandwidth.compare(lo, hi) > 0) {
                Point temp = lo;
                lo = hi;
                hi = temp;
            }
            // Test, whether the drawing area is large enough.
            double loX = engine.xOf(lo);
            double loY = engine.yOf(lo);
            double hiX = engine.xOf(hi);
            double hiY = engine.yOf(hi);
            if (loX < 0) {
                loX = -loX;
            }
            if (loY < 0) {
                loY = -loY;
            }
            if (hiX < 0) {
                hiX = -hiX;
            }
            if (hiY < 0) {
                hiY = -hiY;
            }
            // bounds only grows and doubles from 1; for example, a largest absolute coordinate of
            // 5 takes it through 2 and 4 to 8.
            while (loX >= bounds ||
                    loY >= bounds ||
                    hiX >= bounds ||
                    hiY >= bounds) {
                bounds *= 2.0;
            }
            // Generate the initial event points and segments and
            // register them in the queue
            PathCalculator lower = (PathCalculator) queue.get(lo);
            if (lower == null) {
                lower = new PathCalculator(lo);
                queue.put(lo, lower);
            }
            PathCalculator higher = (PathCalculator) queue.get(hi);
            if (higher == null) {
                higher = new PathCalculator(hi);
                queue.put(hi, higher);
            }
            // A zero-length segment still creates an event at its point but no SweepEdge.
            if (!lo.equals(hi)) {
                // extra gives each SweepEdge a running index; the two frame edges take the last
                // two.
                SweepEdge s = new SweepEdge(this, lo, hi, seg, extra++);
                lower.outgoing.add(s);
                higher.incoming.add(s);
            }
        }

        Point topLeft = engine.pointAt(-bounds, +bounds);
        Point topRight = engine.pointAt(+bounds, +bounds);
        Point topBottom = engine.pointAt(-bounds, -bounds);
        Point bottomRight = engine.pointAt(+bounds, -bounds);
        Chord top = engine.chordOf(topLeft, topRight);
        Chord bot = engine.chordOf(topBottom, bottomRight);

        SweepEdge frame = new SweepEdge(this, topLeft, topRight, top, extra++);
        SweepEdge base = new SweepEdge(this, topBottom, bottomRight, bot, extra++);
        // The frame edges go in without queue events, so their endpoints never produce nodes.
        pipeline.insert(topLeft, frame);
        pipeline.insert(topBottom, base);
    }


    /**
     * Adds an event at the intersection of the two edges' from values when it lies after refPoint
     * and each edge chain, followed through next, has a segment whose to lies beyond it.
     */
    protected void connectSegments(Object refPoint,
                                   TreeMap queue,
                                   SweepEdge left,
                                   SweepEdge right) {
        //trivial reject
        Point jut = left.from.intersect(right.from);
        if (jut == null) {
            return;
        }
        // Intersections at or before the reference point are skipped, because the sweep has
        // already passed them.
        if (engine.comparator().compare(refPoint, jut) < 0) {
            // walk each chain until a segment ends beyond the intersection
            boolean leftFound = false;
            // The current edge is tested before advancing, so the starting edge counts; the walk
            // stops once a segment is found or the chain ends.
            for (boolean bContinue = true; bContinue; ) {
                bContinue = false;
                if (engine.comparator().compare(jut, left.to) < 0) {
                    leftFound = true;
                }
                left = left.next;
                if ((left != null) &&
                        !leftFound) {
                    bContinue = true;
                }
            }


            boolean rightFound = false;
            for (boolean bContinue = true; bContinue; ) {
                bContinue = false;
                if (engine.comparator().compare(jut, right.to) < 0) {
                    rightFound = true;
                }
                right = right.next;
                if ((right != null) && !rightFound) {
                    bContinue = true;
                }
            }

            if (leftFound && rightFound &&
                    !queue.containsKey(jut)) {
                PathCalculator p = new PathCalculator(jut);
                queue.put(jut, p);
            }
        }
    }

    /**
     * Returns null until sweep has been called on this sweeper.
     */
    static PropertyStore engineOf(Sweeper sweeper) {
        return sweeper.engine;
    }
}
