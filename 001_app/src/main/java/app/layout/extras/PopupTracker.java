/*
 * Folds a drawing that is too wide for the desired aspect ratio, or for a fixed width, into a
 * stack of strips, and reroutes each edge that crosses a cut as an orthogonal detour around the
 * strip sides. doLayout runs the core layout first, then sorts node intervals and edge points by x
 * into one sweep list. buildStrips cuts that list into SweepState strips, and chooseLayout bisects
 * the strip width when no fixed width is set. Fixed passes then place edges and nodes, sharing
 * per-edge event arrays indexed by edge index and strips whose lowerBound and upperBound fields
 * carry each strip's x and y offset. In staggered mode odd strips are rotated half a turn.
 */
package app.layout.extras;

import app.geom.hull.MathUtil;
import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import app.reflect.NodeCursor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits a wide drawing into strips that are stacked on top of each other
 * and reroutes the edges that pass between strips.
 *
 * LAYOUT MODES:
 *
 * - STAGGERED: every second strip is mirrored.
 * - BLOCK: all strips keep their orientation.
 */
public class PopupTracker extends AbstractLayout {
  /**
   * Clearance added between stacked strips and between a strip's side and its outermost channel;
   * setPadding rejects negative values.
   */
  private double padding = 10;
  private boolean staggered = true;
  private boolean fixedAspect = false;
  /**
   * Desired width over height of the whole result; used only when fixedAspect is false, and
   * inverted while flipped.
   */
  private double aspectRatio = 1;
  /**
   * Strip width budget handed straight to buildStrips when fixedAspect is set.
   */
  private double targetWidth = 500;
  private boolean flipped = false;
  /**
   * Distance between neighbouring vertical channels; a cut crossed at n distinct heights needs
   * (n-1)*edgeSpacing plus padding, e.g. 3 heights at spacing 5 with padding 10 take 20.
   */
  double edgeSpacing = 5;

  public double getEdgeSpacing() { return edgeSpacing; }
  public void setEdgeSpacing(double dist) {
    if(dist < 0)
      throw new IllegalArgumentException("Negative edge spacing: "+dist);
    edgeSpacing = dist;
  }

  public boolean isFlipped() { return flipped; }
  public void setFlipped(boolean newBool) { flipped = newBool; }

  /** Get the node padding. */
  public double getPadding() { return padding; }
  /** Set the node padding. Default value is 10. */
  public void setPadding(double padding) {
    if(padding < 0) throw new IllegalArgumentException();
    this.padding = padding;
  }

  /** Is the layout currently staggered? */
  public boolean isStaggered() { return staggered; }

  /** Is the strip width fixed to the target width? */
  public boolean isFixedAspect() { return fixedAspect; }
  /** Use the target width instead of the aspect ratio. */
  public void setFixedAspect(boolean aspectRatio) {
    this.fixedAspect = aspectRatio;
  }

  /** Get the aspect ratio. */
  public double getAspectRatio() { return aspectRatio; }
  public void setAspectRatio(double aspectRatio) {
    if(aspectRatio <= 0) throw new IllegalArgumentException();
    this.aspectRatio = aspectRatio;
  }

  /** Get the target width in fixedAspect mode */
  public double getTargetWidth() { return targetWidth; }
  public void setTargetWidth(double gotWidth) {
    targetWidth = gotWidth;
  }

  /** Set the layout mode. */
  public void setStaggered(boolean newS) { staggered = newS; }

  /**
   * Returns false only when a core layout is set and refuses the graph: the empty statement after
   * the condition skips the else and falls through to the final return false.
   */
  public boolean canLayout(LayoutGraph2 G) {
    if((getCoreLayout() != null) && (!getCoreLayout().canLayout(G)));
    else { return true; }
    return false;
  }

  public void doLayout(LayoutGraph2 G) {
    // The core layout must place the graph first, because every later step measures the
    // coordinates it produced.
    if(getCoreLayout() != null) {
      getCoreLayout().doLayout(G);
    }

    // A null or empty graph is left as the core layout placed it, and no flip transform has been
    // applied yet, so nothing needs reverting.
    if(G == null || G.getNodeCount() <= 0)
      return;

    double tempRatio = aspectRatio;
    ItemsProvider tempProvider = null;
    ItemsProvider lastProvider = null;

    // transform the graph; undone at the end
    if(flipped) {
      // Two transforms are stacked while flipped and the strip logic works on the transformed
      // coordinates, so the desired ratio is inverted to match, e.g. 2.0 becomes 0.5.
      tempProvider = new ItemsProvider((byte)2);
      lastProvider = new ItemsProvider((byte)1);
      tempProvider.apply(G);
      lastProvider.apply(G);
      tempRatio = 1.0 / aspectRatio;
    }

    Rectangle gBounds = G.getBounds();
    // A 2000x400 drawing has ratio 5; against a desired ratio of 1 it is too wide and gets
    // stripped, while fixedAspect strips regardless of the ratio.
    double gRatio = (double)gBounds.width / (double)gBounds.height;
    EventOrder order = new EventOrder(null);

    // strip in fixed width mode or when the drawing is too wide
    if(fixedAspect || tempRatio < gRatio) {
    // collect the data
    EdgeEvent[][] mEvents = new EdgeEvent[G.getEdgeCount()][];
    // Each node contributes a begin event at its left x and an end event at its right x; the edge
    // arrays in mEvents are filled later by createNodeEntries.
    LayoutNodeList nodes = collectNodes(G, mEvents);
    // base segmentation
    nodes.sort(order);

    List stripNodes = new ArrayList();
    // Counts the node intervals open at the current sweep position; the same variable is reused
    // below for the number of runs.
    int transientValue = 0;

    double tempMin = ((NodeEvent)nodes.getFirst()).coordinate;
    BlockEvent currentEvent = null;
    NodeEvent previousEvent;

    // wrap each run of overlapping nodes in a pair of block events
    for(Link l = nodes.getHead(); l != null; l=l.getNext()) {
      previousEvent = (NodeEvent)l.getItem();
      if(previousEvent.atBegin) {
        // The count rising from 0 starts a new run of overlapping nodes, so an opening block event
        // is placed before this node.
        if(transientValue == 0) {
          currentEvent = new BlockEvent(previousEvent.coordinate, true);
          nodes.insertBefore(currentEvent, l);
          tempMin = previousEvent.coordinate;
        }
        transientValue++;
      } else {
        transientValue--;
        if(transientValue == 0) {
          currentEvent.extent = previousEvent.coordinate;
          currentEvent = null;
          // Continuing from the inserted closing event keeps the loop from visiting it; nodes
          // spanning 0..50 and 30..80 form one run [0,80], and a third at 100..120 forms a second
          // run.
          l = nodes.insertAfter(
            new BlockEvent(previousEvent.coordinate, false), l);
          stripNodes.add(new double[] { tempMin, previousEvent.coordinate });
        }
      }
    }

    transientValue = stripNodes.size();
    // With a single run the graph keeps the core layout's placement; strips are built only when at
    // least two separate runs exist.
    if(transientValue > 1) {
      // edges
      createNodeEntries(G, mEvents, nodes);
      // sort
      nodes.sort(order);

      // Indexed by node index; buildStrips hands it to every event's process call, and
      // assignTracks reads each node's strip from it.
      SweepState[] legendaryStrips = new SweepState[G.nodeCount()];
      SweepState[] finalLayout;

      if(fixedAspect) {
        finalLayout = buildStrips(nodes, mEvents, legendaryStrips, targetWidth);
      } else {
        finalLayout = chooseLayout(nodes, mEvents, legendaryStrips, tempRatio);
      }

      // The order matters: edge ends get their strips first, bend insertion then makes consecutive
      // edge events at most one strip apart, which crossing collection and slot assignment rely
      // on, and routing needs the slots.
      assignTracks(G, legendaryStrips, mEvents);
      insertBendPoints(G, mEvents, finalLayout);
      addCrossings(G, mEvents);
      assignSlots(finalLayout);

      // computeGaps fixes each strip's final offsets here; routeEdges and shiftLabels both read
      // lowerBound and upperBound.
      routeEdges(G, mEvents, finalLayout, computeGaps(finalLayout));
      shiftLabels(finalLayout, G);

      RoutedLayout rl = new RoutedLayout();
      rl.doLayout(G);
    }
  }

    // now it's okay to revert the graph back to its original orientation
    if(flipped) {
      // Transforms are undone in reverse order of application; this runs even when the drawing was
      // not stripped.
      lastProvider.revert(G);
      tempProvider.revert(G);
    }
  }

  /** choose the best layout based on the given aspect ratio. */
  private SweepState[] chooseLayout
    (LayoutNodeList sweep,
     EdgeEvent[][] info,
     SweepState[] algoStates,
     double aspectRatio) {
    // compute lowest possible bound
    double lo = 50;
    SweepState[] layout = buildStrips(sweep, info, algoStates, lo);
    Rectangle2D.Double bbox = computeBounds(layout);
    double layoutRatio = bbox.width / bbox.height;
    // If the narrowest strips still give a result wider than desired, the search cannot improve on
    // it, so that layout is returned.
    if(aspectRatio < layoutRatio)
      return layout;
    double loRatio = layoutRatio;

    // compute highest possible bound
    double hi = ((Event)sweep.getTail().getItem()).coordinate -
                ((Event)sweep.getHead().getItem()).coordinate + 1000;
    layout = buildStrips(sweep, info, algoStates, hi);
    bbox = computeBounds(layout);
    layoutRatio = bbox.width / bbox.height;
    // If even the widest strips give a result narrower than desired, wider strips cannot help.
    if(aspectRatio > layoutRatio)
      return layout;

    // find the layout ratio closest to the desired ratio
    double bestLayoutValue = hi;
    double bestLayoutRatio = layoutRatio;

    // Closeness is the relative error |ratio/desired - 1|; for desired 1.0, ratios 1.2 and 0.9
    // score 0.2 and 0.1, so 0.9 wins.
    if(Math.abs(loRatio/aspectRatio - 1) < Math.abs(bestLayoutRatio/aspectRatio - 1)) {
      bestLayoutValue = lo;
      bestLayoutRatio = loRatio;
    }

    // bisect the strip width
    for(int i = 0; i < 20; ++i) {
      double x = hi * .5 + lo * .5;
      layout = buildStrips(sweep, info, algoStates, x);
      bbox = computeBounds(layout);
      layoutRatio = bbox.width / bbox.height;

      if(Math.abs(layoutRatio/aspectRatio - 1) < Math.abs(bestLayoutRatio/aspectRatio - 1)) {
        bestLayoutValue = x;
        bestLayoutRatio = layoutRatio;
      }

      // if the aspect ratio of the layout is
      // larger than the desired one...
      if(layoutRatio > aspectRatio) { hi = x; }
      else { lo = x; }

      // difference will get smaller - interpolate to within 10 pixels...
      if(hi - lo < 10) {
        break;
      }
    }

    // Each buildStrips call overwrites the shared events' crossing heights and the per-node strip
    // array, so the chosen width is built again to make them match the returned strips.
    layout = buildStrips(sweep, info, algoStates, bestLayoutValue);
    return layout;
  }

  /**
   * Return the bounding rectangle for the strips.
   * @return The tightest rectangle surrounding all strips.
   */
  private Rectangle2D.Double computeBounds(SweepState[] strips) {
    // computeGaps also sets the strip offsets; they are reset below
    int[] gaps = computeGaps(strips);
    Rectangle2D.Double ret = new Rectangle2D.Double(0, 0, -1, -1);
    for(int i = 0; i < strips.length; ++i) {
      SweepState ss = strips[i];
      // Cloned so that widening for channels leaves the strip's own bounds untouched, since later
      // passes still use them.
      Rectangle2D.Double bbox = (Rectangle2D.Double)ss.bounds.clone();
      bbox.x += ss.lowerBound;
      bbox.y += ss.upperBound;

      int gapCount = gaps[i];

      // LOWER bound
      if(gapCount > 0) {
        if(!staggered) {
          bbox.width += edgeSpacing*(double)gapCount+padding;
        } else if((i & 1) == 1) {
          bbox.x -= edgeSpacing*gapCount+padding;
          bbox.width += edgeSpacing*gapCount+padding;
        } else {
          bbox.width += edgeSpacing*gapCount+padding;
      } }

      // UPPER bound
      if(i > 0 && !staggered && gaps[i-1] > 0) {
        int lowerGapCount = gaps[i-1];
        if((i & 1) == 0) {
          bbox.x -= edgeSpacing*lowerGapCount+padding;
          bbox.width += edgeSpacing*lowerGapCount+padding;
        } else {
          bbox.width += edgeSpacing*lowerGapCount+padding;
      } }

      MathUtil.union(ret, bbox, ret);
    }

    // The same strip objects can be returned by chooseLayout and pass through computeGaps again,
    // which derives offsets from neighbours and adds channel room with +=, so stale offsets must
    // not remain.
    for(int i = 0; i < strips.length; ++i) {
      SweepState ss = strips[i];
      ss.upperBound = ss.lowerBound = 0;
    }

    return ret;
  }

  /** Create an opening and a closing event for each node. */
  private LayoutNodeList collectNodes
    (LayoutGraph2 G,
     EdgeEvent[][] mapInfo) {
    LayoutNodeList nodes = new LayoutNodeList();

    for(NodeCursor nc = G.getNodeCursor(); nc.ok(); nc.next()) {
      LayoutNode n = nc.current();
      LayoutBox bbox = G.getNodeBounds(n);
      nodes.add(new NodeEvent(n, bbox.getX(), true));
      nodes.add(new NodeEvent(n, bbox.getX()+bbox.getWidth(), false));
    }

    return nodes;
  }

  /** Create sweep state nodes for source, bend points and target. **/
  private void createNodeEntries(LayoutGraph2 G, EdgeEvent[][] mapInfo, LayoutNodeList nodes) {
    // adds a source, a bend and a target event for each edge
    // to both nodes and mapInfo
    EdgeCursor ec = G.getEdgeCursor();
    while(ec.ok()) {
      LayoutEdge e = ec.current();
      // set the EdgeEvent for the edge here
      EdgeEvent[] edgeInfo = new EdgeEvent[G.getEdgeBends(e).size()+2];
      mapInfo[e.getIndex()] = edgeInfo;
      edgeInfo[0] = new EdgeEvent(e, G.getEdgeSourcePoint(e), 0, (byte)0);
      nodes.add(edgeInfo[0]);
      LayoutNodeList list = G.getEdgePointList(e);
      int i = 0;
      for(Link l = list.getHead(); l != null; l=l.getNext(), ++i) {
        Point2 pt = (Point2)l.getItem();
        edgeInfo[i+1] = new EdgeEvent(e, pt, i, (byte)1);
        nodes.add(edgeInfo[i+1]);
      }
      edgeInfo[i+1] = new EdgeEvent(e, G.getEdgeTargetPoint(e), i, (byte)2);
      nodes.add(edgeInfo[i+1]);
      ec.next();
    }
  }

  /** Move the nodes of each strip by the strip's offset. */
  private void shiftLabels(SweepState[] strips, LayoutGraph2 G) {
    // Starts at 1, so nodes listed in strip 0 are not moved.
    for(int i=1; i < strips.length; ++i) {
      SweepState ss = strips[i];
      if(((i & 1) == 0) || !staggered) {
        // Non-mirrored strips only translate their nodes by the strip's x and y offsets.
        double dx = ss.lowerBound;
        double dy = ss.upperBound;

        for(Link l = ss.active.getHead(); l != null; l = l.getNext()) {
          LayoutNode n = (LayoutNode)l.getItem();
          LayoutBox bbox = G.getNodeBounds(n);
          bbox.setLocation(bbox.getX() + dx, bbox.getY() + dy);
      } } else {
        // odd strips are mirrored in staggered mode
        for(Link l = ss.active.getHead(); l != null; l = l.getNext()) {
          LayoutNode n = (LayoutNode)l.getItem();
          LayoutBox bbox = G.getNodeBounds(n);
          // Places the node's far corner where its near corner was, mirroring in x and y inside
          // the strip's bounds; with bounds 0..100 in x, a node at 10..30 moves to 70..90 before
          // the x offset is added.
          bbox.setLocation((ss.bounds.x + ss.lowerBound)             + (ss.bounds.getMaxX() -
            (bbox.getX()+bbox.getWidth())),   ss.upperBound + ss.bounds.y + (ss.bounds.y +
            ss.bounds.height) - (bbox.getY()+bbox.getHeight()));

          // Port offsets on the node's edges are negated so the edge ends turn half a turn with
          // the node.
          for(LayoutEdge ye = n.getYHead(); ye != null; ye = ye.nextY()) {
            Point2 pt = G.getEdgeTargetOffset(ye);
            G.setEdgeTargetOffset(ye, new Point2(-pt.x, -pt.y));
          }

          for(LayoutEdge xe = n.getXHead(); xe != null; xe = xe.nextX()) {
            Point2 pt = G.getEdgeSourceOffset(xe);
            G.setEdgeSourceOffset(xe, new Point2(-pt.x, -pt.y));
    } } } } }

  /** Repair each edge so that it is represented by an orthogonal polyline. */
  private void routeEdges
    (LayoutGraph2 G,
     EdgeEvent[][] mapInfo,
     SweepState[] states,
     int[] gaps) {
    for(EdgeCursor ec = G.getEdgeCursor(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.current();
      LayoutNodeList edgeBends = G.getEdgePointList(e);
      LayoutNodeList pointList = new LayoutNodeList();

      EdgeEvent[] edgeInfo = mapInfo[e.getIndex()];
      int i = 1;
      // Routing starts at the source point in the strip assignTracks gave the source event.
      SweepState lastState = edgeInfo[0].sweepState;
      Point2 lastPoint = G.getEdgeSourcePoint(e);

      for(Link l = edgeBends.getHead(); l != null; l=l.getNext(), ++i) {
        Point2 nextPoint = (Point2)l.getItem();
        EdgeEvent eventInfo = edgeInfo[i];
        SweepState nextState = eventInfo.sweepState;
        // The earlier point is passed in the slot named nextPoint; interpolateY gives the same
        // height for either order, so the crossing height is unaffected.
        routeBetween(nextState, lastState, states, lastPoint, nextPoint, pointList, eventInfo.mark, gaps);
        lastPoint = nextPoint;
        lastState = nextState;

        // A bend in a mirrored strip gets the same half-turn mapping shiftLabels applies to nodes,
        // so edges stay attached to the moved nodes.
        if(staggered && (nextState.state & 1) == 1) {
          double y = (nextState.upperBound + nextState.bounds.y) +
            ((nextState.bounds.y + nextState.bounds.height) - nextPoint.y);
          double x = (nextState.bounds.x + nextState.lowerBound) +
            (nextState.bounds.getMaxX() - nextPoint.x);
          pointList.add(new Point2(x, y));
        } else {
          Point2 newPoint =
            new Point2(nextPoint.x+nextState.lowerBound, nextPoint.y+nextState.upperBound);
          pointList.add(newPoint);
      } }

      Point2 nextPoint = G.getEdgeTargetPoint(e);
      EdgeEvent eventInfo = edgeInfo[edgeInfo.length-1];
      SweepState nextState = eventInfo.sweepState;

      // The target point itself is not added; only the detour into the target's strip is appended
      // when the strip changes.
      if((edgeInfo[edgeInfo.length-1].sweepState != lastState)) {
        routeBetween(nextState, lastState, states, lastPoint, nextPoint, pointList, eventInfo.mark, gaps);
      }

      G.setEdgeBends(e, pointList);
    }
  }

  /** Assign edges to tracks. */
  private void assignTracks
    (LayoutGraph2 G,
     SweepState[] states,
     EdgeEvent[][] mapInfo) {
    // Every edge touching the node gets the node's strip: the last event of each edge in the
    // node's Y list and the first event of each edge in its X list.
    for(NodeCursor nc = G.getNodeCursor(); nc.ok(); nc.next()) {
      LayoutNode n = nc.current();
      SweepState ss = states[n.getIndex()];

      for(LayoutEdge ye = n.getYHead(); ye != null; ye = ye.nextY()) {
        EdgeEvent[] el = mapInfo[ye.getIndex()];
        el[el.length-1].sweepState = ss;
      }

      for(LayoutEdge xe = n.getXHead(); xe != null; xe = xe.nextX()) {
        EdgeEvent[] el = mapInfo[xe.getIndex()];
        el[0].sweepState = ss;
      }
    }
  }

  /**
   * Appends the orthogonal detour from strip last to strip next, one cut at a time; each cut adds
   * four points when staggered and six when not.
   */
  private void routeBetween
    (SweepState next,
     SweepState last,
     SweepState[] states,
     Point2 nextPoint,
     Point2 lastPoint,
     LayoutNodeList out,
     int mark,
     int[] gaps) {
    int stateDiff = next.state-last.state;

    if(stateDiff != 0) {
      // On the right-hand channels x = max + baseLine - extra puts slot 0 outermost; 3 slots at
      // spacing 5 sit at max+10, max+5 and max.
      double extra = mark*edgeSpacing;

      // from left to right...
      if(stateDiff > 0) {
        for(int i = last.state; i < next.state; ++i) {
          SweepState cur = states[i]; // from here
          SweepState nextState = states[i+1]; // to nextState

          int gapCount = gaps[i];
          // baseLine is the offset of the outermost of gapCount channels,
          // (gapCount-1)*edgeSpacing; zero for a single channel.
          double baseLine = gapCount*edgeSpacing-edgeSpacing;
          // Height at which the edge crosses cur's sweep line, which is the cut between strips i
          // and i+1.
          double y = interpolateY(nextPoint, lastPoint, cur);
          Rectangle2D.Double bbox = cur.bounds;

          // The branch depends on the parity of the final strip next, not of the neighbouring
          // strip nextState.
          if(staggered && (next.state & 1) == 1) {
            out.add(new Point2(cur.sweepLine+cur.lowerBound, y+cur.upperBound));
            double max = Math.max(cur.bounds.getMaxX()+cur.lowerBound+padding,
            nextState.bounds.getMaxX()+nextState.lowerBound + padding);
            out.add(new Point2(max + baseLine - extra, y + cur.upperBound));
            double centY = (nextState.upperBound + nextState.bounds.y) +
            ((nextState.bounds.y + nextState.bounds.height) - y);
            out.add(new Point2(max + baseLine - extra, centY));
              out.add(new Point2((nextState.lowerBound + nextState.bounds.x)
              + (nextState.bounds.getMaxX() - cur.sweepLine), centY));
          } else if(staggered) {
            double centY = (bbox.y + cur.upperBound) + ((bbox.y + bbox.height) - y);
            out.add(new Point2((cur.bounds.x + cur.lowerBound)+(bbox.getMaxX()-cur.sweepLine), centY));
            double min = Math.min(cur.bounds.x+cur.lowerBound-padding,
              nextState.bounds.x + nextState.lowerBound-padding);
            out.add(new Point2(min - extra, centY));
            out.add(new Point2(min - extra, y + nextState.upperBound));
            out.add(new Point2(cur.sweepLine+nextState.lowerBound, y + nextState.upperBound));
          } else {
            // Not staggered: leave cur at the cut, run right into the channel, down below cur's
            // bottom, left past the next strip's left side, down to the crossing height, then
            // right to the cut position in the next strip.
            out.add(new Point2(cur.sweepLine+cur.lowerBound, y + cur.upperBound));
            double max = bbox.getMaxX()+cur.lowerBound+padding;
            out.add(new Point2(max + baseLine - extra, y + cur.upperBound));
            double max2 = cur.upperBound + bbox.getMaxY() + padding + baseLine - extra;
            out.add(new Point2(max + baseLine - extra, max2));
            double nxtBound = nextState.bounds.x + nextState.lowerBound - padding;
            out.add(new Point2(nxtBound - extra, max2));
            out.add(new Point2(nxtBound - extra, y + nextState.upperBound));
            out.add(new Point2(cur.sweepLine+nextState.lowerBound, y + nextState.upperBound));
        } }
      } else {
        // from right to left (stateDiff < 0)
        for(int i = last.state; i > next.state; --i) {
          SweepState cur = states[i];
          SweepState curLast = states[i-1];
          // Going backwards, the cut between i-1 and i lies at strip i-1's sweep line, so both the
          // channel count and the crossing height come from curLast.
          int gapCount = gaps[i-1];
          double baseLine = gapCount*edgeSpacing-edgeSpacing;
          double y = interpolateY(lastPoint, nextPoint, curLast);

          if(staggered && (next.state & 1) == 1) {
            double centY = (curLast.upperBound + curLast.bounds.y)
            + ((curLast.bounds.y + curLast.bounds.height) - y);
            out.add(new Point2(cur.lowerBound + curLast.sweepLine, y+cur.upperBound));
            double min = Math.min(curLast.bounds.x + curLast.lowerBound,
              cur.bounds.x + cur.lowerBound);
            out.add(new Point2(min - padding - extra, y + cur.upperBound));
            out.add(new Point2(min - padding - extra, centY));
            out.add(new Point2(curLast.lowerBound + curLast.bounds.x +
            (curLast.bounds.getMaxX() - curLast.sweepLine), centY));
          } else if(staggered) {
            double boundSum = cur.upperBound+cur.bounds.y
            +((cur.bounds.y+cur.bounds.height)-y);
            double max = Math.max(cur.bounds.getMaxX()+cur.lowerBound,
              curLast.bounds.getMaxX()+curLast.lowerBound);
            out.add(new Point2(cur.lowerBound + cur.sweepLine + cur.bounds.getMaxX() -
              cur.sweepLine, boundSum));
            out.add(new Point2(max + padding+baseLine-extra, boundSum));
            out.add(new Point2(max + padding+baseLine-extra, y+curLast.upperBound));
            out.add(new Point2(curLast.sweepLine + curLast.lowerBound, y + curLast.upperBound));
          } else {
            out.add(new Point2(curLast.sweepLine+cur.lowerBound, y+cur.upperBound));
            out.add(new Point2(cur.bounds.x + cur.lowerBound
            -padding-extra, y + cur.upperBound));
            double boundTop = curLast.upperBound + curLast.bounds.getMaxY() + padding
            + baseLine - extra;
            out.add(new Point2(cur.bounds.x + cur.lowerBound -padding-extra, boundTop));
            out.add(new Point2(curLast.bounds.getMaxX() + curLast.lowerBound +
              padding+baseLine-extra, boundTop));
            out.add(new Point2(curLast.bounds.getMaxX() + curLast.lowerBound +
              padding+baseLine-extra, y + curLast.upperBound));
            out.add(new Point2(curLast.sweepLine+curLast.lowerBound, y + curLast.upperBound));
          }
        }
      }
    }
  }

  /** Compute the gap for each strip. */
  private int[] computeGaps(SweepState[] states) {
    int[] gaps = new int[states.length];
    for(int i = 0; i < states.length; ++i) {
      // A strip's channel count is the number of distinct heights at which edges cross its right
      // cut, taken from the pending events addCrossings collected.
      gaps[i] = countFiniteValues(states[i].pending);
    }

    for(int i = 1; i < states.length; ++i) {
      SweepState prev = states[i-1];
      SweepState cur = states[i];

      // Strip 0 gets no index or offsets here; strips with negative width keep their earlier
      // offsets but still receive the channel shift below.
      cur.state = i;
      if(!(cur.bounds.width < 0.0)) {
        // Aligns this strip's left side with the previous strip's shifted left side;
        // prev.lowerBound does not yet include the channel shift added in the later loops, so
        // those shifts do not accumulate down the stack.
        double x = ((prev.bounds.x + prev.lowerBound) - cur.bounds.x);
        double y;

        if(staggered) {
          y = ((prev.bounds.getMaxY() + prev.upperBound) - cur.bounds.y) + padding;
        } else if(gaps[i-1] > 0) {
          // Channels running below the previous strip need extra height, e.g. previous bottom 200,
          // cur.bounds.y 0, 3 channels, spacing 5 and padding 10 give 200 + 10 + 20 = 230.
          y = prev.upperBound + prev.bounds.getMaxY() - cur.bounds.y
            + gaps[i-1]*edgeSpacing - edgeSpacing + (padding*2);
        } else {
          y = prev.upperBound + prev.bounds.getMaxY() - cur.bounds.y + padding;
        }

        cur.lowerBound = x;
        cur.upperBound = y;
    } }

    if(staggered) {
      for(int i = 1; i < states.length; ++i) {
        // Odd strips take room for their own channels, even strips for the previous strip's
        // channels.
        int gapIndex = ((i & 1) == 1) ? i : i-1;
        SweepState cur = states[i];
        // calculate the x shift for the current sweepstate based on the gap at assigned index...
        if(gaps[gapIndex] > 0) {
          double baseLine = gaps[gapIndex]*edgeSpacing-edgeSpacing;
          cur.lowerBound += baseLine+padding;
    } } }

    // not staggered: x shift by the gap of the previous strip
    else {
      for(int i = 1; i < states.length; ++i) {
        int gapIndex = i-1;
        SweepState cur = states[i];
          if(gaps[gapIndex] > 0) {
            double baseLine = gaps[gapIndex]*edgeSpacing-edgeSpacing;
            cur.lowerBound += baseLine+padding;
        } }
    }

    return gaps;
  }

  /** Give each pending edge event a slot; events with equal y share a slot. */
  private void assignSlots(SweepState[] states) {
    for(int i = 0; i < states.length; ++i) {
      SweepState ss = states[i];
      // Sorted first so that events sharing a height sit next to each other and receive one slot.
      ss.pending.sort(new OuterNodeComparator(this));
      int slot = -1;
      double cMax = -Double.MAX_VALUE;
      double cMin = Double.MAX_VALUE;
      double prevCost = Double.MAX_VALUE;

      for(Link l = ss.pending.getHead(); l != null; l=l.getNext()) {
        EdgeEvent eentry = (EdgeEvent)l.getItem();

        // A new slot starts whenever the height changes, e.g. heights 10, 10, 25 give slots 0, 0,
        // 1.
        if(prevCost != eentry.maxCost) {
          ++slot;
          prevCost = eentry.maxCost;
        }

        eentry.mark = slot;
        cMax = Math.max(cMax, eentry.maxCost);
        cMin = Math.min(cMin, eentry.maxCost);
      }

      // The strip's bounds grow by a zero-width span covering the crossing heights at its left
      // cut, which is the previous strip's sweep line, and at its own right cut, so detours clear
      // all crossing points.
      if(ss.pending.size() > 0) {
        if(i > 0) {
          MathUtil.union
            (ss.bounds,
             new Rectangle2D.Double(states[i-1].sweepLine, cMin, 0, cMax-cMin),
             ss.bounds);
          MathUtil.union
            (ss.bounds,
             new Rectangle2D.Double(ss.sweepLine, cMin, 0, cMax-cMin),
             ss.bounds);
        } else {
          MathUtil.union
            (ss.bounds,
             new Rectangle2D.Double(ss.sweepLine, cMin, 0, cMax-cMin),
             ss.bounds);
        }

        // The next strip starts at this cut, so its bounds must cover the same crossing heights.
        if(i < states.length-1) {
          MathUtil.union
            (states[i+1].bounds,
             new Rectangle2D.Double(ss.sweepLine, cMin, 0, cMax-cMin),
             states[i+1].bounds);
    } } }
  }

  /** Determine potential crossings of potential edge candidates. */
  private void addCrossings(LayoutGraph2 G, EdgeEvent[][] mapInfo) {
    for(EdgeCursor ec = G.getEdgeCursor(); ec.ok(); ec.next()) {
      EdgeEvent[] edgeInfo = mapInfo[ec.edge().getIndex()];
      EdgeEvent la = edgeInfo[0];

      for(int i = 1; i < edgeInfo.length; ++i) {
        EdgeEvent a = edgeInfo[i];
        // After insertBendPoints consecutive events differ by at most one strip, so each crossing
        // lies on the lower-numbered strip's sweep line.
        int stateDiff = a.sweepState.state-la.sweepState.state;

        if(stateDiff != 0) {
          Point2 aPt = EdgeEvent.pointOf(la);
          Point2 bPt = EdgeEvent.pointOf(a);

          SweepState ss = (stateDiff > 0)
                          ? la.sweepState
                          : a.sweepState;

          // The crossing height is stored on the later event and the event is queued on the
          // lower-numbered strip, whose pending list assignSlots and computeGaps read.
          a.maxCost = interpolateY(bPt, aPt, ss);
          ss.pending.add(a);
        }

        la = a;
    } }
  }

  /** Insert a bend point where the edge enters or leaves a slab. */
  private void insertBendPoints
    (LayoutGraph2 G,
     EdgeEvent[][] mapInfo,
     SweepState[] states) {
    for(EdgeCursor ec = G.getEdgeCursor(); ec.ok(); ec.next()) {
      LayoutEdge e = ec.current();
      EdgeEvent[] edgeInfo = mapInfo[e.getIndex()];
      EdgeEvent a = edgeInfo[0];

      for(int ii = 1; ii < edgeInfo.length;) {
        EdgeEvent b = edgeInfo[ii];
        int stateDiff = b.sweepState.state - a.sweepState.state;

        // An edge step spanning k strips gets k-1 new bend points, one on each intermediate cut,
        // e.g. a step from strip 1 to strip 4 gets two.
        if(stateDiff > 0) {
          for(int i = stateDiff; i > 1; --i) {
            java.util.List list = new java.util.ArrayList(Arrays.asList(edgeInfo));
            SweepState ss = states[a.sweepState.state + 1];
            Point2 aPt = EdgeEvent.pointOf(a);
            Point2 bPt = EdgeEvent.pointOf(b);
            // calculate the y coord for this point...
            double y = interpolateY(bPt, aPt, a.sweepState);
            // Moving forward, the next cut is the current strip's own sweep line, and the new
            // point belongs to the following strip.
            Point2 newPt = new Point2(a.sweepState.sweepLine, y);
            // create a NEW BEND POINT for the edge...
            a = new EdgeEvent(e, newPt, ii, (byte)1);
            a.sweepState = ss;
            list.add(ii, a);

            LayoutNodeList edgeList = G.getEdgePointList(e);
            // The graph's bend list excludes the source, so its index is one less than the event
            // index; both lists must stay aligned because routeEdges walks them in step.
            edgeList.add(ii-1, newPt);
            G.setEdgeBends(e, edgeList);

            // Later events move up one place, so their stored indices are updated.
            for(int j = ii+1; j < list.size(); ++j) {
              EdgeEvent.setIndex((EdgeEvent)list.get(j), j);
            }

            // The array is rebuilt and stored back so later passes see the inserted events; ii is
            // advanced so it still points at b.
            edgeInfo = (EdgeEvent[])list.toArray(new EdgeEvent[list.size()]);
            mapInfo[e.getIndex()] = edgeInfo;
            ++ii;
          }
        } else if(stateDiff < 0) {
          for(int i = stateDiff; i < -1; ++i) {
            java.util.List list = new java.util.ArrayList(Arrays.asList(edgeInfo));
            SweepState ss = states[a.sweepState.state - 1];
            Point2 aPt = EdgeEvent.pointOf(a);
            Point2 bPt = EdgeEvent.pointOf(b);
            // calculate the y coord for this point...
            double y = interpolateY(bPt, aPt, ss);
            // Moving backward, the crossed cut is the previous strip's sweep line, and the new
            // point belongs to that strip.
            Point2 newPt = new Point2(ss.sweepLine, y);
            // create a NEW BEND POINT for the edge...
            a = new EdgeEvent(e, newPt, ii, (byte)1);
            a.sweepState = ss;
            list.add(ii, a);

            LayoutNodeList edgeList = G.getEdgePointList(e);
            edgeList.add(ii-1, newPt);
            G.setEdgeBends(e, edgeList);

            for(int j = ii+1; j < list.size(); ++j) {
              EdgeEvent.setIndex((EdgeEvent)list.get(j), j);
            }

            edgeInfo = (EdgeEvent[])list.toArray(new EdgeEvent[list.size()]);
            mapInfo[e.getIndex()] = edgeInfo;
            ++ii;
          }
        }

        a = b;
        ++ii;
    } }
  }

  private SweepState[] buildStrips
    (LayoutNodeList sweep,
     EdgeEvent[][] info,
     SweepState[] algoStates,
     double sweepLimit) {
    ArrayList strips = new ArrayList();
    LayoutNodeList active = new LayoutNodeList();
    LayoutNodeList mins = new LayoutNodeList();
    // x is the coordinate of the last processed event, x0 the start of the current strip, and cost
    // (below) the farthest reach of any event seen.
    double x = -Double.MAX_VALUE;
    double x0 = ((Event)sweep.getFirst()).coordinate;
    double prevSpan = 0;

    SweepState currentState = new SweepState(Double.MAX_VALUE);
    strips.add(currentState);
    double cost = x0;

    for(Link l = sweep.getHead(); l != null; l = l.getNext()) {
      Event e = (Event)l.getItem();

      // only cut where no event spans across the sweep position
      if(x < e.coordinate && e.coordinate > cost) {
        // Room the channels of the active edges will need at this cut, e.g. 3 distinct heights
        // with spacing 5 and padding 10 need 20.
        int activeLength = countFiniteValues(active);
        double activeSpan =
          (activeLength > 0) ? activeLength*edgeSpacing-edgeSpacing+padding:0.0;
        // The usable width is the budget minus the channel room of this cut and the previous one,
        // but never below 100; a budget of 500 with 20 and 0 reserved leaves 480.
        double slabLimit = Math.max(sweepLimit-prevSpan-activeSpan, 100);
        while(e.coordinate >= x0+slabLimit) {
          LayoutNodeList activeRef = active;
          // make a COPY of the ACTUAL ACTIVE LIST
          active = new LayoutNodeList(active);
          x = Math.max(x, x0+slabLimit);
          prevSpan = activeSpan;
          x0 = x;
          slabLimit = Math.max(Math.max(sweepLimit-prevSpan-activeSpan, 100), x0-e.getCost()+1);
          currentState.trail = activeRef;
          currentState.sweepLine = x;
          currentState = createStrip(currentState, strips, active, x);
        }

        // An event whose reach goes beyond the current strip's end starts a new strip at its own
        // coordinate, if the current strip's bounds have a non-negative height.
        if(e.coordinate > x0 && e.getCost() > x0 + slabLimit) {
          LayoutNodeList activeRef = active;
          active = new LayoutNodeList(active);
          double cut = e.coordinate;
          prevSpan = activeSpan;
          x0 = cut;

          if(currentState.bounds.height >= 0) {
            slabLimit = Math.max(Math.max(sweepLimit-prevSpan-activeSpan, 100), x0-e.getCost()+1);
            currentState.trail = activeRef;
            currentState.sweepLine = cut;
            currentState = createStrip(currentState, strips, active, cut);
        } }
      }

      cost = Math.max(cost, e.getCost());
      x = e.coordinate;
      // Processing happens after any cut, so the event is attached to the strip that now begins.
      e.process(mins, active, currentState, info, algoStates);
    }

    // The last strip ends at the final event's coordinate.
    currentState.sweepLine = x;
    return (SweepState[])strips.toArray(new SweepState[strips.size()]);
  }

  /**
   * Counts each event marked with -Double.MAX_VALUE and each event whose height exceeds the last
   * counted height, e.g. heights -MAX, 5, 5, 8 in that order count 3.
   */
  private static int countFiniteValues(LayoutNodeList list) {
    if(list == null) { return 0; }

    // Sorted on a copy so the caller's list keeps its order; a null list counts as zero.
    list = new LayoutNodeList(list);
    list.sort(new NodeOrderComparator2());
    int ret = 0;
    double prevCost = -Double.MAX_VALUE;

    for(Link l = list.getHead(); l != null; l=l.getNext()) {
      EdgeEvent el = (EdgeEvent)l.getItem();
      if(el.maxCost == -Double.MAX_VALUE) {
        ++ret;
      } else if(el.maxCost > prevCost) {
        prevCost = el.maxCost;
        ++ret;
    } }

    return ret;
  }

  private SweepState createStrip
    (SweepState currentState,
     ArrayList strips,
     LayoutNodeList list,
     double nextSpan) {
    SweepState nextState = new SweepState(Double.MAX_VALUE);
    // The new strip's index is its position in the list; the first strip, created in buildStrips,
    // is not given one here.
    nextState.state = strips.size();
    strips.add(nextState);

    if(list.size() > 0) {
      double cMin = Double.MAX_VALUE;
      double cMax = -Double.MAX_VALUE;

      for(Link l = list.getHead(); l != null; l=l.getNext()) {
        EdgeEvent eventEntry = (EdgeEvent)l.getItem();
        LayoutEdge edge = EdgeEvent.edgeOf(eventEntry);
        LayoutNodeList bends = ((LayoutGraph2)edge.getGraph()).getEdgeRouteList(edge);
        Point2 aP = EdgeEvent.pointOf(eventEntry);
        // The point after the event on the edge's route: for a source event the route point at
        // index 1, otherwise the one after the event's index.
        Point2 bP = (EdgeEvent.typeOf(eventEntry) == 0) ?
                    (Point2)bends.get(1) :
                    (Point2)bends.get(EdgeEvent.indexOf(eventEntry)+1);

        double y = interpolateY(aP, bP, currentState);

        // Each active edge records where it crosses the cut, and the crossings' vertical span is
        // added to the closing strip's bounds and starts the new strip's bounds, 1 unit wide at
        // the cut.
        eventEntry.maxCost = y;
        cMin = Math.min(cMin, y);
        cMax = Math.max(cMax, y);
      }

      // get the bounds from the SweepState object
      Rectangle2D.Double bbox = currentState.bounds;

      MathUtil.union
        (bbox,
         new Rectangle2D.Double(currentState.sweepLine, cMin, 1, cMax-cMin),
         bbox);

      nextState.bounds.setFrame(nextSpan, cMin, 1, cMax-cMin);
    }

    return nextState;
  }

  private double interpolateY(Point2 a, Point2 b, SweepState ss) {
    double y;

    if(a.x != b.x) {
      y = b.y+(a.y-b.y)*(ss.sweepLine-b.x)/(a.x-b.x);
    } else { y = (b.y+a.y)*0.5; }

    return y;
  }
}
