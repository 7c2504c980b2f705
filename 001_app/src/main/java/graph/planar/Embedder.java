/*
 * Embeds a graph region by region, choosing for each region which of its two arms to follow by
 * comparing face counts. countFaces gives a memoized weight per Region in cache, which initCounts
 * must allocate before embed or walk use it. walk adds those weights to fibers, and embed drives
 * the loop that attaches paths and advances from anchor to anchor. embedWith and embedGraph first
 * run the base embedding with a TreeTraversal and, on success, switch to a Bag traversal over the
 * same path.
 */
package graph.planar;

import app.reflect.Graph2;
import app.layout.planar.GraphPath;

import java.util.Iterator;

/**
 * Embedder working on regions and anchors, with a cache of face counts.
 */
public class Embedder extends EmbedderBase {

  int[] cache;

  public Embedder() {

  }

  Embedder(AbstractTraversal traversal) {

    super(traversal);
  }

  boolean initCounts() {
    boolean debug = EmbedderBase.debug;
    boolean result = super.initCounts();
    // One slot per region, indexed by Region.getIndex; -1 marks a count that countFaces has not
    // computed yet.
    this.cache = new int[this.regions.length];
    for (int i = 0; i < this.cache.length; i++) {
      this.cache[i] = -1;
      if (debug) {
        break;
      }
    }
    return result;
  }

  int countFaces(Region region) {
    boolean debug = EmbedderBase.debug;
    // For each anchor, walks from its edge around to the anchor again, summing edge weights and
    // the recursive counts of every vertex met on the way, which is cast to Region. For example,
    // an anchor whose edge reaches region R1, whose next edge leads back, gives 1 + countFaces(R1)
    // + 1.
    if (this.cache[region.getIndex()] == -1) {
      int count = 0;
      if (region.getAnchors() != null) {
        for (Anchor anchor : region.getAnchors()) {
          Edge2 pathItem = anchor.getEdge();
          Vertex vertex = pathItem.opposite(anchor);
          walk:
          while (true) {
            count += pathItem.weight();
            while (vertex != anchor) {
              count += this.countFaces((Region) vertex);
              pathItem = vertex.nextEdge(pathItem);
              count += pathItem.weight();
              vertex = pathItem.opposite(vertex);
              if (debug) {
                continue walk;
              }
            }
            break;
          }
        }
      }
      this.cache[region.getIndex()] = count;
    }
    return this.cache[region.getIndex()];
  }

  /**
   * Adds 2 plus this region's face count to the fiber toward its link's region, once, when the
   * region reports an edge at index.
   */
  protected void walk(Region region, int side, int index) {
    if (region.hasEdge(index)) {
      // The fiber is requested with the sides swapped first; a region counting 3 adds 5.
      region.getFiber(region.getLink().getRegion(), side ^ 1, side)
          .addWeight(2 + this.countFaces(region));
    }
  }

  /**
   * Traces both arms of the current region (j = 0 and 1) until each reaches an Anchor or a blocked
   * face. It attaches the chosen path, then moves on to the next anchor until one with begin's
   * index is reached. It returns true only in that case and false when both arms finish first.
   */
  protected boolean embed(Region begin, Region region, Edge2 edge) {
    boolean debug = EmbedderBase.debug;
    int base = begin.getIndex();
    boolean done = false;
    int done_count = 0;
    int[] count = new int[2];
    boolean[] weighted = new boolean[2];
    Region current = region;
    Anchor previous = null;
    int previousEdge = 0;
    // The scratch lists inherited from the base class are reset so that edges from an earlier call
    // do not enter this fringe.
    this.sides[0].clear();
    this.sides[1].clear();
    this.fringe.clear();
    this.fringe.add(edge);
    int side = 0;
    boolean isSlow = false;
    boolean reached = false;
    // Nothing is embedded while the debug flag is set.
    while (!debug && !done && done_count < 2) {
      // Once slow mode is on it stays on for the rest of the call; it starts when a blocked face
      // was reached or the current region is blocked for base.
      isSlow = isSlow || reached || current.isBlocked(base);
      // An arm that is already weighted is skipped; arm 0 is skipped from the start when the
      // current region has no open side.
      weighted[0] = !current.hasOpenSide();
      weighted[1] = false;
      count[0] = 0;
      count[1] = 0;
      Anchor anchor = null;
      int index = 0;
      if (!isSlow && current.hasEdge(base)) {
        this.walk(current, 1, base);
      }
      // Follow both arms of the current region until an anchor is found.
      for (int j = 0; j < 2; j++) {
        if (weighted[j]) {
          continue;
        }
        Region old = current;
        int oldSide = j;
        Vertex vertex;
        Edge2 pathEdge;
        // In fast mode after the first step, arm 1 starts at the current region itself with the
        // other side's edge and adds no count for it.
        if (j == 1 && !isSlow && previous != null) {
          vertex = current;
          side = j;
          pathEdge = current.getEdgeAt(j ^ 1);
        } else {
          pathEdge = current.getEdgeAt(j);
          vertex = pathEdge.opposite(current);
          count[j] += pathEdge.weight();
          count[j] += this.countFaces(current);
        }
        boolean found = false;
        while (!found) {
          if (weighted[j]) {
            break;
          }
          if (vertex instanceof Anchor) {
            Anchor reachedAnchor = (Anchor) vertex;
            found = true;
            if (isSlow) {
              if (j == 1 && !weighted[0]) {
                // Ties favour arm 0: counts 6 and 4, or 4 and 4, weight arm 0, while 3 and 5
                // attach arm 1's path from old at the opposite index.
                if (count[0] >= count[1]) {
                  this.attach(current, anchor, 0, index, count[0]);
                  weighted[0] = true;
                } else {
                  pathEdge = anchor.nextEdge(
                      this.attach(old, anchor, oldSide, index ^ 1, count[1]));
                  weighted[1] = true;
                }
              }
            } else if (j == 1) {
              if (weighted[0] || count[0] >= count[1]) {
                weighted[0] = true;
              } else {
                weighted[1] = true;
                pathEdge = anchor.nextEdge(
                    this.attach(old, anchor, oldSide, index ^ 1, count[1]));
              }
            } else {
              // On arm 0 the path is attached at once, and the edge returned becomes the current
              // path edge.
              pathEdge = this.attach(old, reachedAnchor, oldSide,
                                     reachedAnchor.sideOf(pathEdge, j ^ 1), count[0]);
            }
            anchor = reachedAnchor;
            index = reachedAnchor.sideOf(pathEdge, j ^ 1);
            continue;
          }
          if (vertex instanceof Region) {
            Region face = (Region) vertex;
            count[j] += this.countFaces(face);
            // A face blocked for base ends this arm: the path is attached there, the arm counts
            // toward done_count, and reached turns slow mode on for the next round.
            if (face.isBlocked(base)) {
              done_count++;
              weighted[j] = true;
              this.attach(old, vertex, oldSide, face.sideOf(pathEdge, 1 ^ side), count[j]);
              count[j] = 0;
              reached = true;
              found = !weighted[0];
              continue;
            }
            // A relevant face takes its side from the edge it was entered by and feeds its fiber
            // through walk. If the face has pending edges, it takes one to start a new segment
            // from that face, with the count reset.
            if (face.isRelevant(base)) {
              side = face.sideOf(pathEdge, side ^ 1) ^ 1;
              if (face.hasEdge(base)) {
                this.walk(face, side, base);
              }
              if (!face.getPending().isEmpty()) {
                Edge2 taken = face.takeEdge();
                oldSide = side;
                old = face;
                count[j] = 0;
                // Side 1 makes the taken edge the face's boundary, and side 0 adds it as an edge.
                if (oldSide == 1) {
                  face.setBoundary(taken);
                } else {
                  face.addEdge(taken);
                }
                pathEdge = taken;
                this.sides[j].add(taken);
                // In slow mode, taking an edge also closes the other arm, counting it once toward
                // done_count.
                if (isSlow) {
                  if (j == 1 && !weighted[0]) {
                    this.attach(current, anchor, 0, index, count[0]);
                  }
                  if (!weighted[j ^ 1]) {
                    done_count++;
                  }
                  weighted[j ^ 1] = true;
                }
              }
            }
            // Steps around the vertex to its next edge and crosses to the far end, adding that
            // edge's weight.
            pathEdge = vertex.nextEdge(pathEdge);
            vertex = pathEdge.opposite(vertex);
            count[j] += pathEdge.weight();
          }
        }
      }
      if (done_count < 2) {
        // do_remove is 1 when arm 0 was weighted and 0 otherwise; it selects the side list and the
        // cut direction below.
        int do_remove = weighted[0] ? 1 : 0;
        if (previous != null) {
          // The previous anchor is flipped when the side it was entered from equals do_remove,
          // then its cut is prepended for 0 or appended for 1.
          if (previousEdge == do_remove) {
            previous.flip();
          }
          if (do_remove == 0) {
            current.getCut().prepend(previous.getCut());
          } else {
            current.getCut().append(previous.getCut());
          }
        } else {
          if (do_remove == 0) {
            current.setBoundary(edge);
          } else {
            current.addEdge(edge);
          }
          current.takeEdge();
        }
        // The chosen side's edges always join the fringe; in fast mode the other side's edges
        // follow through appendAll.
        this.fringe.addAll(this.sides[do_remove]);
        if (!isSlow) {
          this.fringe.appendAll(this.sides[do_remove ^ 1]);
        }
        // At the anchor with begin's index, every fringe edge is rewired to start there and is
        // marked deleted. The fringe then goes into the anchor's cut at the front for index 0 and
        // at the end otherwise.
        if (anchor.getIndex() == base) {
          done = true;
          Iterator iterator = this.fringe.iterator();
          while (iterator.hasNext()) {
            Edge2 fringeEdge = (Edge2) iterator.next();
            fringeEdge.setFrom(anchor);
            fringeEdge.markDeleted();
          }
          if (index == 0) {
            anchor.getCut().prepend(this.fringe);
          } else {
            anchor.getCut().appendAll(this.fringe);
          }
          this.fringe.clear();
        } else {
          // Otherwise the anchor is detached, and its resolved vertex becomes the next region,
          // with done_count reset.
          anchor.detach();
          previous = anchor;
          previousEdge = index;
          current = anchor.resolve();
          done_count = 0;
        }
        this.sides[0].clear();
        this.sides[1].clear();
      }
    }
    // With Graph2.useJava14 set, the shared debug flag is toggled on each call.
    if (Graph2.useJava14) {
      EmbedderBase.debug = !debug;
    }
    return done;
  }

  /**
   * Only if the TreeTraversal run succeeds is the base embedding repeated with a Bag built from
   * the same path; its result is returned, and false otherwise.
   */
  public boolean embedWith(GraphPath gp) {
    this.traversal = new TreeTraversal();
    if (super.embedWith(gp)) {
      this.traversal = new Bag(gp);
      return super.embedWith(gp);
    }
    return false;
  }

  void embedGraph(Graph2 graph) {
    this.graph = graph;
    this.traversal = new TreeTraversal();
    GraphPath path = new GraphPath(graph);
    // The base embedGraph runs when the TreeTraversal attempt fails or when debug is set; the path
    // is released in both branches.
    if (super.embedWith(path)) {
      this.traversal = new Bag(path);
      this.initCounts();
      if (EmbedderBase.debug) {
        super.embedGraph(graph);
      }
    } else {
      super.embedGraph(graph);
    }
    path.release();
  }

}
