/*
 * Computes a planar edge ordering for the graph held by a GraphPath. It works through an
 * EdgeOrderSupport that stores each edge's side and each node's left and right boundary edges. For
 * a graph with edges that is not simple, embed() peels off side-1 leaf chains and runs a routing
 * strategy. It then builds routes for edges that have a side, restores the peeled nodes, repairs
 * node boundaries and hands the rest to a Finisher under the time budget. A temporary edge map
 * flags the edges the strategy added, so later steps can skip them and clear their sides.
 * setPlanarInfo and setChooser must be called before embed(), and restoreGraph() undoes the
 * embedding and removes the edges recorded by the last embed().
 */
package app.graph.edgeorder;

import graph.layout.Flags;
import graph.layout.GraphUtil;
import app.util.EdgeDescriptors;
import app.graph.ItemMarker;
import app.graph.StepCounter;
import app.layout.core.Finisher;
import app.layout.planar.GraphPath;
import app.layout.core.Sweeper;
import app.layout.extras.planar.PlanarTester;
import app.reflect.EdgeCursor;
import app.reflect.XNodeList;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

/**
 * All configuration is held in fields set before embed(), and the step and edge counts it records
 * are read back through the getters after a run.
 */
public class PlanarEmbedder implements Embeddable, PlanarTester {

   /**
    * Must be set before embed(), which otherwise throws; it supplies the graph, the embedding and
    * the twin edges used throughout.
    */
   private GraphPath planarInfo;
   /**
    * Holds the side of every edge and each node's left and right edge; it is initialised from
    * planarInfo at the start of embed().
    */
   private EdgeOrderSupport chooser = null;
   /**
    * sideMarks, fixedMarks and orientMarks are only passed on to the EmbeddingResult or the swap
    * finder; none is read here directly.
    */
   private EdgeSettingsMap sideMarks = null;
   /**
    * Passed to the router, to the strategy as its port map, to the result and to the builder as
    * its source port map.
    */
   private EdgeSettingsMap typeMarks = null;
   private EdgeSettingsMap fixedMarks = null;
   private Mapping pairMarks = null;
   private EdgeSettingsMap orientMarks = null;
   /**
    * Edge list returned by the swap finder near the end of embed(); restoreGraph() removes these
    * edges from the graph, and it stays null until embed() reaches that step.
    */
   private XNodeList resultEdges;
   /**
    * Reaches the strategy only while time remains at configuration; otherwise the strategy runs
    * with fast mode off.
    */
   private boolean fastMode = false;
   /**
    * When true, embed() runs the finisher's extra optimisation pass, provided time is still left.
    */
   private boolean limited = false;
   /**
    * Passed unchanged to Finisher.optimize, with -1 as the default.
    */
   private int depthLimit = -1;
   /**
    * Given to the strategy only when time remains at configuration; otherwise the strategy keeps
    * its own setting.
    */
   private int maxIterations = 50;
   /**
    * Reset before each phase; its elapsed value is stored in the three step fields below.
    */
   private StepCounter stepCounter = new StepCounter();
   private int initialSteps = 0;
   /**
    * Covers everything from building routes through the finisher's process step.
    */
   private int midSteps = 0;
   /**
    * Covers only the optional optimisation pass.
    */
   private int finalSteps = 0;
   /**
    * Number of sided edges queued for route building, read before the queue is drained.
    */
   private int pendingCount = 0;
   /**
    * Size of the free edge list after the finisher has processed it.
    */
   private int boundaryCount = 0;
   /**
    * Wall-clock start of the current embed(), used both by the time check and for the budget
    * handed to the finisher.
    */
   private long startTime;
   /**
    * Built for the graph at the start of embed(); its abort flag makes hasTimeLeft return false.
    */
   private Flags graphInfo;
   /**
    * Milliseconds allowed for embed(); Long.MAX_VALUE turns off the time check in hasTimeLeft.
    */
   private long timeBudget = Long.MAX_VALUE;

   public long getTimeBudget() {
      return timeBudget;
   }

   /**
    * The budget is compared with System.currentTimeMillis differences, so it is in milliseconds,
    * and the check only applies to graphs with at least 20 edges.
    */
   public void setTimeBudget(long budget) {
      this.timeBudget = budget;
   }

   public void setPlanarInfo(GraphPath planarInfo) {
      this.planarInfo = planarInfo;
   }

   public void setLimited(boolean limited) {
      this.limited = limited;
   }

   public void setDepthLimit(int depthLimit) {
      this.depthLimit = depthLimit;
   }

   public int getDepthLimit() {
      return this.depthLimit;
   }

   public void setFastMode(boolean fastMode) {
      this.fastMode = fastMode;
   }

   public boolean isFastMode() {
      return this.fastMode;
   }

   public int getMaxIterations() {
      return this.maxIterations;
   }

   public void setMaxIterations(int maxIterations) {
      this.maxIterations = maxIterations;
   }

   public void setChooser(EdgeOrderSupport chooser) {
      this.chooser = chooser;
   }

   public void setTypeMarks(EdgeSettingsMap typeMarks) {
      this.typeMarks = typeMarks;
   }

   public void setPairMarks(Mapping pairMarks) {
      this.pairMarks = pairMarks;
   }

   public void setSideMarks(EdgeSettingsMap sideMarks) {
      this.sideMarks = sideMarks;
   }

   public void setFixedMarks(EdgeSettingsMap fixedMarks) {
      this.fixedMarks = fixedMarks;
   }

   public void setOrientMarks(EdgeSettingsMap orientMarks) {
      this.orientMarks = orientMarks;
   }


    public int getInitialSteps() { return initialSteps; }
    public int getMidSteps() { return midSteps; }
    public int getFinalSteps() { return finalSteps; }
    public int getPendingCount() { return pendingCount; }
    public int getBoundaryCount() { return boundaryCount; }


   /**
    * Runs the whole pipeline in place on planarInfo; the temporary flag map is disposed on every
    * return path, and on the full path the result is detached last.
    */
   public void embed() {
      boolean debug = EdgeOrderSupport.debug;
      if (this.planarInfo == null) {
         throw new RuntimeException("Forgot to set PlanarInformation!");
      }

      // The chooser must read planarInfo before its side map is fetched and before any getSide
      // call.
      this.chooser.init(this.planarInfo);
      Graph2 graph = this.planarInfo.getGraph();

      // startTime must be taken before anything calls hasTimeLeft, which measures elapsed time
      // from it.
      startTime = System.currentTimeMillis();
      this.graphInfo = Flags.forGraph(graph);
      // Flags edges added by the strategy; it later serves as the builder's target port map and as
      // the finisher's weights, and it marks added edges to skip during boundary repair.
      EdgeSettingsMap oldTypes = graph.createEdgeMap();
      ValueReader edgeSides = this.chooser.getSideMap();

      // Begun here and ended on every return path.
      Sweeper sweeper = new Sweeper(this.planarInfo);
      sweeper.begin();

      // Edges whose side is 0 at the start; the finisher's optional optimisation later receives
      // them.
      XNodeList unsidedEdges = new XNodeList();
      EdgeCursor edgeCursor = graph.edges();
      int value;
      while (true) {
         if (edgeCursor.ok()) {
            LayoutEdge edge = edgeCursor.edge();
            value = this.chooser.getSide(edge);
            if (debug) {
               break;
            }
            if (value == 0) {
               unsidedEdges.add(edge);
            }
            edgeCursor.next();
            if (!debug) {
               continue;
            }
         }
         // Once the cursor is exhausted, value holds the edge count, so the test below detects a
         // graph without edges.
         value = graph.edgeCount();
         break;
      }

      // A graph without edges needs no routing, so the current embedding is applied as it is.
      if (value == 0) {
         sweeper.end();
         this.planarInfo.applyEdges(this.planarInfo.getEmbedding().toEdgeList());
         graph.disposeEdgeMap(oldTypes);
         return;
      }

      // A graph the utility reports as simple is embedded directly from the chooser's sides,
      // skipping peeling and routing.
      if (GraphUtil.isSimple(graph)) {
         this.embedDirectly(graph, this.chooser);
         sweeper.end();
         graph.disposeEdgeMap(oldTypes);
         return;
      }

      // Strip chains of degree-one nodes whose edge lies on side 1
      ItemMarker marker = new ItemMarker(graph);
      // Example: for a path a-b-c where c has other edges and both a-b and b-c lie on side 1, a is
      // hidden first. Then b's degree drops to 1, so b is queued and hidden next, and removedNodes
      // ends as [a, b].
      TNodeList pending = collectDegreeOneNodes(graph);
      TNodeList removedNodes = new TNodeList();

      while (!pending.isEmpty()) {
         LayoutNode node = (LayoutNode) pending.pop();
         LayoutEdge edge = node.adjacentEdges().edge();
         // Leaves whose edge is not on side 1 are dropped from the queue and stay in the graph.
         if (this.chooser.getSide(edge) != 1) {
            continue;
         }
         removedNodes.add(node);
         LayoutNode otherNode = edge.opposite(node);
         marker.hide(node);
         // Hiding the leaf lowers its neighbour's degree; a neighbour reduced to one edge becomes
         // a new leaf to test.
         if (otherNode.degree() != 1) {
            continue;
         }
         pending.add(otherNode);
         if (debug) {
            break;
         }
      }

      EdgeRouter2 router = new EdgeRouter2(graph, edgeSides, this.typeMarks);
      router.prepare();
      this.stepCounter.reset();
      RoutingView strategy = new DefaultStrategy();
      // Time is checked once here. With time left, the configured fast mode and iteration cap are
      // used; otherwise fast mode is forced off and no iteration cap is set.
      configure: {
         if (this.hasTimeLeft(graph)) {
            ((DefaultStrategy) strategy).setFastMode(this.fastMode);
            ((DefaultStrategy) strategy).setMaxIterations(this.maxIterations);
            if (!debug) {
               break configure;
            }
         }
         ((DefaultStrategy) strategy).setFastMode(false);
      }

      strategy.setRouting(this.chooser);
      strategy.setPortMap(this.typeMarks);
      strategy.run(this.planarInfo);
      // Counts the strategy run only, since the counter was reset just before configuration.
      this.initialSteps = (int) this.stepCounter.elapsed();

      // Split the strategy's edges into edges without a side and edges with one
      XNodeList freeEdges = new XNodeList();
      XNodeList sidedEdges = new XNodeList();

      EdgeCursor strategyEdges = strategy.getEdges().toView();

      while (true) {
         if (strategyEdges.ok()) {
            LayoutEdge edge = strategyEdges.edge();
            if (debug) {
               break;
            }
            sort: {
               if (edgeSides.getInt(edge) == 0) {
                  freeEdges.add(edge);
                  if (!debug) {
                     break sort;
                  }
               }
               sidedEdges.add(edge);
            }
            strategyEdges.next();
            if (!debug) {
               continue;
            }
         }
         // Routing starts only after the whole list is split; freeEdges later goes to the
         // finisher, and the route builder drains sidedEdges.
         router.route(this.planarInfo, freeEdges, sidedEdges);
         router.finish();
         break;
      }

      XNodeList addedEdges = strategy.getAddedEdges();
      EdgeCursor addedCursor = addedEdges.toView();

      // Both directions of each added edge are flagged, so boundary repair and side clearing treat
      // the twin as added too.
      while (addedCursor.ok()) {
         oldTypes.setBool(addedCursor.edge(), true);
         oldTypes.setBool(this.planarInfo.getTwin(addedCursor.edge()), true);
         addedCursor.next();
         if (debug) {
            break;
         }
      }

      // Attached for the rest of the run and detached only at the end of embed().
      EmbeddingResult result = new EmbeddingResult(this.planarInfo, this.typeMarks, this.fixedMarks, oldTypes, this.sideMarks, this.orientMarks);
      this.planarInfo.attach(result);
      LayoutNode endNode = strategy.getTargetNode();
      LayoutNode startNode = strategy.getSourceNode();
      this.stepCounter.reset();
      // Built between the strategy's source and target nodes; those two nodes are also skipped by
      // the boundary scan in updateNodeBoundaries.
      EdgeRouteBuilder builder = new EdgeRouteBuilder(this.planarInfo, this.chooser, startNode, endNode);
      builder.setSourcePortMap(this.typeMarks);
      builder.setTargetPortMap(oldTypes);
      // Recorded before the loop below drains the list.
      this.pendingCount = sidedEdges.size();

      while (true) {
         if (!sidedEdges.isEmpty()) {
            this.graphInfo.isAborted();
            LayoutEdge edge = (LayoutEdge) sidedEdges.pop();
            // The builder receives the remaining queue and the added edges along with the popped
            // edge.
            builder.buildRoute(edge, sidedEdges, addedEdges);
            if (debug) {
               break;
            }
            continue;
         }
         // Boundaries are repaired before the peeled nodes return, so reinsertNodes reads the
         // neighbours' repaired left and right edges.
         this.updateNodeBoundaries(this.chooser, oldTypes, startNode, endNode);
         this.reinsertNodes(removedNodes, marker);
         break;
      }

      // Candidates are found while the sweeper is still active; the ordered edge list is taken
      // only after the sides are reset.
      SwapCandidateFinder swapFinder = new SwapCandidateFinder(this.pairMarks, this.chooser, this.sideMarks);
      swapFinder.findCandidates(this.planarInfo);
      sweeper.end();
      // Clears the sides of the strategy's edges and their parts before the swap finder orders
      // edges.
      this.resetSides(strategy.getEdges());
      this.resultEdges = swapFinder.orderEdges(this.planarInfo);

      long elapsed = System.currentTimeMillis() - startTime;
      // Example: a budget of 5000 with 1200 ms elapsed gives 3800; a set budget already spent
      // gives zero or less.
      long remaining = timeBudget - elapsed;
      Finisher finisher = new Finisher(this.planarInfo, remaining);
      EdgeWeightAdapter weights = new EdgeWeightAdapter(oldTypes, this.planarInfo);

      finisher.setWeights(weights);
      finisher.process(freeEdges);
      // Measured after process has run.
      this.boundaryCount = freeEdges.size();
      // The counter was last reset before route building, so this covers building, boundary
      // repair, reinsertion, swaps and finisher processing.
      this.midSteps = (int) this.stepCounter.elapsed();
      this.stepCounter.reset();
      // The extra pass runs only when it is enabled with setLimited(true) and the abort flag and
      // time budget still allow it.
      if (this.hasTimeLeft(graph) && this.limited) {
         finisher.optimize(this.depthLimit, unsidedEdges);
      }

      this.finalSteps = (int) this.stepCounter.elapsed();

      // Updated before the added edges are released; releaseEdges updates again if it applies any.
      this.planarInfo.update();
      this.releaseEdges(addedEdges, oldTypes);

      // Disposed only after releaseEdges has cleared the flags.
      graph.disposeEdgeMap(oldTypes);
      this.planarInfo.detach(result);
   }

   /**
    * Puts back the nodes peeled off in embed(), each with its single edge. That edge is placed in
    * the neighbour's rotation next to the neighbour's current boundary edge, and the boundary
    * edges of both ends are updated.
    */
   private void reinsertNodes(TNodeList nodes, ItemMarker marker) {
      boolean debug = EdgeOrderSupport.debug;
      // Reversing restores the last-peeled node first, since it sits next to nodes still in the
      // graph; each earlier node's neighbour is then already back. Example: [a, b] is restored as
      // b, then a.
      nodes.reverse();

      NodeCursor cursor = nodes.toView();
      while (cursor.ok()) {
         LayoutNode node = cursor.node();
         marker.unhide(node, true);
         LayoutEdge edge = node.adjacentEdges().edge();
         // The node's end of the edge picks the branch. As source, the edge becomes its own left
         // edge and goes on the neighbour's right; as target, its twin becomes the node's right
         // edge and the edge goes on the neighbour's left.
         boolean isSource = edge.source() == node;
         LayoutNode neighbor = isSource ? edge.target() : edge.source();

         placed: {
            otherSide: {
               if (isSource) {
                  this.chooser.setLeftEdge(node, edge);
                  LayoutEdge right = this.chooser.getRightEdge(neighbor);
                  LayoutEdge left = this.chooser.getLeftEdge(neighbor);
                  // An existing right edge of the neighbour anchors the insertion and stays the
                  // neighbour's right edge.
                  if (right != null) {
                     this.planarInfo.insertEdgeBetween(edge, null, this.planarInfo.getTwin(right));
                     if (!debug) {
                        break placed;
                     }
                  }
                  // Without a right edge, the edge goes by the twin of the edge after the left
                  // edge, and its twin becomes the neighbour's right edge.
                  if (left != null) {
                     LayoutEdge next = this.planarInfo.getNextEdge(left);
                     this.planarInfo.insertEdgeBetween(edge, null, this.planarInfo.getTwin(next));
                     this.chooser.setRightEdge(neighbor, this.planarInfo.getTwin(edge));
                     if (!debug) {
                        break placed;
                     }
                  }
                  // With neither boundary set, the edge is inserted first and its twin becomes the
                  // neighbour's right edge.
                  this.planarInfo.insertEdgeFirst(edge);
                  this.chooser.setRightEdge(neighbor, this.planarInfo.getTwin(edge));
                  if (debug) {
                     break otherSide;
                  }
                  break placed;
               }
            }

            // Mirror of the source case. An existing left edge anchors the insertion and is kept;
            // otherwise the edge after the right edge is used, or the edge goes first, and the
            // inserted edge becomes the neighbour's left edge.
            LayoutEdge left = this.chooser.getLeftEdge(neighbor);
            LayoutEdge right = this.chooser.getRightEdge(neighbor);
            inserted: {
               if (left != null) {
                  this.planarInfo.insertEdgeBetween(edge, this.planarInfo.getTwin(left), null);
                  if (!debug) {
                     break inserted;
                  }
               }
               if (right != null) {
                  LayoutEdge next = this.planarInfo.getNextEdge(right);
                  this.planarInfo.insertEdgeBetween(edge, this.planarInfo.getTwin(next), null);
                  this.chooser.setLeftEdge(neighbor, edge);
                  if (!debug) {
                     break inserted;
                  }
               }
               this.planarInfo.insertEdgeFirst(edge);
               this.chooser.setLeftEdge(neighbor, edge);
            }
            this.chooser.setRightEdge(node, this.planarInfo.getTwin(edge));
         }

         // Every reinserted edge's twin ends on side 2, whichever branch placed it.
         this.chooser.setSide(this.planarInfo.getTwin(edge), 2);
         cursor.next();
         if (debug) {
            break;
         }
      }
   }


   /**
    * Scans the nodes once; nodes that gain degree one later are queued by the caller.
    */
   private static TNodeList collectDegreeOneNodes(Graph2 graph) {
      boolean debug = EdgeOrderSupport.debug;
      TNodeList result = new TNodeList();

      NodeCursor cursor = graph.nodes();
      while (cursor.ok()) {
         LayoutNode node = cursor.node();
         if (node.degree() == 1) {
            result.add(node);
         }
         cursor.next();
         if (debug) {
            break;
         }
      }

      return result;
   }

   /**
    * An abort always ends the time. Otherwise only graphs with at least 20 edges and a set budget
    * are timed. Example: a budget of 2000 with 2500 ms since startTime gives false, while a
    * 15-edge graph gives true unless aborted.
    */
   private boolean hasTimeLeft(Graph2 graph) {
      try {
         if (this.graphInfo.isAborted()) {
            return false;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         if (graph.edgeCount() >= 20 && this.timeBudget != Long.MAX_VALUE) {
            long now = System.currentTimeMillis();
            return this.timeBudget > now - this.startTime;
         } else {
            return true;
         }
      } catch (RuntimeException e) {
         throw e;
      }
   }

   /**
    * Maps chooser side 1 to 0, side 0 to 1 and every other side to 2; these are the values
    * embedDirectly stores per edge before sorting each node's edges.
    */
   private static int toSide(LayoutEdge edge, EdgeOrderSupport support) {
      int side = support.getSide(edge);

      try {
         if (side == 0) {
            return 1;
         }
      } catch (RuntimeException e) {
         throw e;
      }

      try {
         return side == 1 ? 0 : 2;
      } catch (RuntimeException e) {
         throw e;
      }
   }

   /**
    * Used for simple graphs. Writes the reversed side of each edge onto its mapped edge, sorts
    * every node's edges by mapped values and takes the boundary edges from the sorted order, then
    * rebuilds the embedding and applies its edge list.
    */
   private void embedDirectly(Graph2 graph, EdgeOrderSupport support) {
      boolean debug = EdgeOrderSupport.debug;
      GraphPath info = support.getPlanarInfo();
      LayoutEdge[] edges = graph.getEdgeArray();

      int index = 0;
      while (index < edges.length) {
         LayoutEdge edge = edges[index];
         // The side is set on the edge mapped by the chooser's own planar info, not on the graph
         // edge itself.
         support.setSide(info.mapEdge(edge), EdgeOrderSupport.reverseSide(support.getSide(edge)));
         index++;
         if (debug) {
            break;
         }
      }

      EdgeSettingsMap sides = EdgeDescriptors.newEdgeMap();
      NodeCursor nodes = graph.nodes();

      outer:
      while (true) {
         int value = nodes.ok() ? 1 : 0;
         nodeLoop:
         while (value != 0) {
            LayoutNode node = nodes.node();
            if (debug) {
               return;
            }

            EdgeCursor cursor = node.edges();
            while (true) {
               if (cursor.ok()) {
                  LayoutEdge edge = cursor.edge();
                  // Values for all of the node's edges are written before sortEdges, whose
                  // recorder is given this map.
                  sides.setInt(edge, toSide(edge, support));
                  cursor.next();
                  if (debug) {
                     break;
                  }
                  continue;
               }
               node.sortEdges(new SideRecorder(this, sides));
               break;
            }

            // The first side-0 edge becomes the left edge, the first side-2 edge the right edge
            boolean leftSet = false;
            EdgeCursor sorted = node.edges();
            while (sorted.ok()) {
               LayoutEdge edge = sorted.edge();
               value = sides.getInt(edge);
               if (debug) {
                  continue nodeLoop;
               }
               // The scan stops at the first value-2 edge, so a value-0 edge after it is never
               // taken as the left edge.
               check: {
                  if (value == 0 && !leftSet) {
                     support.setLeftEdge(node, edge);
                     leftSet = true;
                     if (!debug) {
                        break check;
                     }
                  }
                  if (sides.getInt(edge) == 2) {
                     support.setRightEdge(node, edge);
                     if (!debug) {
                        break;
                     }
                  }
               }
               sorted.next();
               if (debug) {
                  break;
               }
            }

            // Restarting the outer loop re-checks whether a node remains; once none does, the
            // embedding is rebuilt.
            nodes.next();
            if (debug) {
               break;
            }
            continue outer;
         }

         info.rebuild();
         info.applyEdges(info.getEmbedding().toEdgeList());
         return;
      }
   }

   /**
    * For each node except the strategy's source and target, finds where the cyclic edge order
    * switches between side 1 and side 2 and makes the switch edges the boundaries. Example: the
    * order e1(1), e2(1), e3(2), e4(0), e5(1) gives right edge e3 and left edge e5. It then moves
    * every node's boundaries past flagged edges and clears the sides of flagged edges.
    */
   public void updateNodeBoundaries(EdgeOrderSupport support, EdgeSettingsMap edgeFlags, LayoutNode startNode, LayoutNode endNode) {
      boolean debug = EdgeOrderSupport.debug;
      Graph2 graph = this.planarInfo.getGraph();

      NodeCursor nodes = graph.nodes();
      while (nodes.ok()) {
         LayoutNode node = nodes.node();
         if (!startNode.equals(node) && !endNode.equals(node)) {
            EdgeCursor cursor = node.edges();

            // Move to the first edge that has a side
            int firstSide;
            skip: {
               while (cursor.ok()) {
                  firstSide = support.getSide(cursor.edge());
                  if (debug) {
                     break skip;
                  }
                  if (firstSide != 0) {
                     break;
                  }
                  cursor.cyclicNext();
                  if (debug) {
                     break;
                  }
               }
               firstSide = support.getSide(cursor.edge());
            }

            // The search target is the opposite side: 1 after a side-2 start, and 2 for any other
            // start.
            int target;
            if (firstSide == 2) {
               target = 1;
               if (debug) {
                  target = 2;
               }
            } else {
               target = 2;
            }

            int side;
            int expected;
            while (true) {
               if (cursor.ok()) {
                  side = support.getSide(cursor.edge());
                  expected = target;
                  if (debug) {
                     break;
                  }
                  if (side != expected) {
                     cursor.cyclicNext();
                     if (!debug) {
                        continue;
                     }
                  }
               }
               side = support.getSide(cursor.edge());
               expected = 2;
               break;
            }

            // The edge where the run switches becomes the right edge if it has side 2, and the
            // left edge otherwise.
            assignFirst: {
               if (side == expected) {
                  support.setRightEdge(nodes.node(), cursor.edge());
                  if (!debug) {
                     break assignFirst;
                  }
               }
               support.setLeftEdge(nodes.node(), cursor.edge());
            }

            // Continues from that edge to where the side returns to the first side, which gives
            // the other boundary.
            while (true) {
               if (cursor.ok()) {
                  side = support.getSide(cursor.edge());
                  expected = firstSide;
                  if (debug) {
                     break;
                  }
                  if (side != expected) {
                     cursor.cyclicNext();
                     if (!debug) {
                        continue;
                     }
                  }
               }
               side = support.getSide(cursor.edge());
               expected = 2;
               break;
            }

            assignSecond: {
               if (side == expected) {
                  support.setRightEdge(nodes.node(), cursor.edge());
                  if (!debug) {
                     break assignSecond;
                  }
               }
               support.setLeftEdge(nodes.node(), cursor.edge());
            }
         }

         // The left edge is cleared and then set to the first unflagged edge in the side-1 run
         // that starts at the old left edge; if that run holds only flagged edges, the node ends
         // with no left edge.
         LayoutEdge left = this.chooser.getLeftEdge(node);
         if (left != null) {
            this.chooser.setLeftEdge(node, null);
            EdgeCursor around = node.edgesFrom(left);
            while (true) {
               LayoutEdge edge = around.edge();
               if (this.chooser.getSide(edge) != 1) {
                  break;
               }
               if (!edgeFlags.getBool(edge)) {
                  this.chooser.setLeftEdge(node, edge);
                  if (!debug) {
                     break;
                  }
               }
               around.cyclicNext();
               if (around.edge() == left) {
                  break;
               }
            }
         }

         // Same walk for the right edge over the side-2 run.
         LayoutEdge right = this.chooser.getRightEdge(node);
         if (right != null) {
            this.chooser.setRightEdge(node, (LayoutEdge) null);
            EdgeCursor around = node.edgesFrom(right);
            while (true) {
               LayoutEdge edge = around.edge();
               if (this.chooser.getSide(edge) != 2) {
                  break;
               }
               if (!edgeFlags.getBool(edge)) {
                  this.chooser.setRightEdge(node, edge);
                  if (!debug) {
                     break;
                  }
               }
               around.cyclicNext();
               if (around.edge() == right) {
                  break;
               }
            }
         }

         nodes.next();
         if (debug) {
            break;
         }
      }

      // Added edges lose their sides only after the walks above, which stop at any edge off the
      // run's side and so still need those sides to pass over added edges.
      EdgeCursor edges = graph.edges();

      while (edges.ok()) {
         LayoutEdge edge = edges.edge();
         if (edgeFlags.getBool(edge)) {
            this.chooser.setSide(edge, 0);
         }
         edges.next();
         if (debug) {
            break;
         }
      }
   }


   /**
    * Applies the added edges to planarInfo, clears every flag in the map and updates planarInfo;
    * with no added edges it does nothing.
    */
   private void releaseEdges(XNodeList edges, EdgeSettingsMap flags) {
      boolean debug = EdgeOrderSupport.debug;
      if (!edges.isEmpty()) {
         this.planarInfo.applyEdges(edges);
         EdgeCursor cursor = this.planarInfo.getGraph().edges();
         while (cursor.ok()) {
            flags.setBool(cursor.edge(), false);
            cursor.next();
            if (debug) {
               return;
            }
         }
         this.planarInfo.update();
      }
   }

   /**
    * Clears the side of each given edge, of each edge planarInfo lists for it and of those edges'
    * twins, then moves every node's boundaries.
    */
   private void resetSides(EdgeCursor changed) {
      boolean debug = EdgeOrderSupport.debug;
      GraphPath info;
      while (true) {
         if (changed.ok()) {
            LayoutEdge edge = changed.edge();
            this.chooser.setSide(edge, 0);
            info = this.planarInfo;
            if (debug) {
               break;
            }
            EdgeCursor parts = info.getEdgesOf(edge);
            while (true) {
               if (parts.ok()) {
                  this.chooser.setSide(parts.edge(), 0);
                  this.chooser.setSide(this.planarInfo.getTwin(parts.edge()), 0);
                  parts.next();
                  if (debug) {
                     break;
                  }
                  continue;
               }
               changed.next();
               break;
            }
            if (!debug) {
               continue;
            }
         }
         info = this.planarInfo;
         break;
      }

      // Move each node's boundary edges to the nearest edge that still has the matching side
      NodeCursor nodes = info.getGraph().nodes();
      while (nodes.ok()) {
         LayoutNode node = nodes.node();
         LayoutEdge right = this.chooser.getRightEdge(node);
         LayoutEdge newRight = null;
         // Walks at most one full cycle from the old right edge, which is kept if it still has
         // side 2; a node with no side-2 edge, or with no right edge to start from, ends with
         // none.
         if (right != null) {
            EdgeCursor around = node.edgesFrom(right);
            while (true) {
               LayoutEdge edge = around.edge();
               if (this.chooser.getSide(edge) == 2) {
                  newRight = edge;
               }
               around.cyclicNext();
               if (around.edge() != right && newRight == null) {
                  continue;
               }
               break;
            }
         }
         this.chooser.setRightEdge(node, newRight);

         LayoutEdge left = this.chooser.getLeftEdge(node);
         LayoutEdge newLeft = null;
         // Same walk for the left edge, matching side 1.
         if (left != null) {
            EdgeCursor around = node.edgesFrom(left);
            while (true) {
               LayoutEdge edge = around.edge();
               if (this.chooser.getSide(edge) == 1) {
                  newLeft = edge;
               }
               around.cyclicNext();
               if (around.edge() != left && newLeft == null) {
                  continue;
               }
               break;
            }
         }
         this.chooser.setLeftEdge(node, newLeft);

         nodes.next();
         if (debug) {
            break;
         }
      }
   }

   /**
    * Restores planarInfo's edges and clears its embedding, then removes from the graph each edge
    * of the last embed()'s list that it still contains; before any embed() the removal is skipped.
    */
   public void restoreGraph() {
      boolean debug = EdgeOrderSupport.debug;
      this.planarInfo.restoreEdges();
      this.planarInfo.clearEmbedding();
      Graph2 graph = this.planarInfo.getGraph();
      if (graph == null || this.resultEdges == null) {
         return;
      }

      EdgeCursor cursor = this.resultEdges.toView();
      while (cursor.ok()) {
         LayoutEdge edge = cursor.edge();
         // Edges no longer in the graph are skipped.
         if (graph.contains(edge)) {
            graph.removeEdge(edge);
         }
         cursor.next();
         if (debug) {
            break;
         }
      }
   }
}
