/*
 * Replaces each non-root traversal node that has entries in the router's list with a ring of new
 * nodes, one node per entry. Each entry's edges are rerouted through their own new node. The new
 * nodes are then joined in a cycle whose edges carry the original node's weight set, label and
 * side. That cycle becomes the original node's chain, and then the graph finishes the node.
 */
package app.routing;

import app.geometry.NodeSet;
import app.layout.EdgeLabel;
import app.layout.engine.routing.tree.NodeItem;
import app.layout.engine.routing.tree.NodeVisitor;
import app.layout.engine.routing.tree.VisitItem;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;

class ChainMerger implements NodeVisitor {
    private final RoutingContext context;

    private ChainMerger(RoutingContext rc){
        context = rc;
    }
        public void onSegmentVisit(VisitItem q){
            if(q.isEmpty()) return;
            if(q.isRoot()) return;
            LayoutNode item = ((NodeItem) q).getNode();
            XNodeList ancs = RoutingContext.router(context).nodesOf(item);
            if(ancs.size()==0) return;
            XNodeList dups = new XNodeList();
            TNodeList copies = new TNodeList();
            LayoutNode tie, tail;
            LayoutEdge xRoot, tRoot, next, same, xsource;
            EdgeCursor ec = ancs.toView();
            ec.toEnd();
            // The loop never calls advance. Each pass ends with removeCurrent, which takes the
            // entry out of ancs, so the loop runs until the list is used up.
            while(ec.hasNext()){
                xRoot = ec.current();
                tRoot = RoutingContext.router(context).opposite(xRoot);
                same = RoutingContext.router(context).sideOf(xRoot);
                // If sideOf gives an edge that starts at item, that edge moves to xsource and its
                // opposite to same. Otherwise same is kept and xsource becomes its opposite.
                if(same.sourceOf()==item){
                    xsource = same;
                    same = RoutingContext.router(context).opposite(same);
                    if(RoutingContext.OFF) xsource = RoutingContext.router(context).opposite(same);
                }else {
                    xsource = RoutingContext.router(context).opposite(same);
                }
                tie = RoutingContext.graph(context).createNode();
                RoutingContext.router(context).addNode(tie);
                // tie is placed on all four edges. It is paired with the existing source for xRoot
                // and same, and with the existing tail for tRoot and xsource.
                RoutingContext.graph(context).insertY(xRoot, tie, xRoot.sourceOf());
                RoutingContext.graph(context).insertY(same, tie, same.sourceOf());
                RoutingContext.graph(context).insertY(tRoot, tRoot.getXTail(), tie);
                RoutingContext.graph(context).insertY(xsource, xsource.getXTail(), tie);
                XNodeList l = RoutingContext.router(context).chainAt(tie);
                l.prependY(xRoot);
                l.prependY(same);
                // Because tie is prepended, copies holds the new nodes in the reverse of the order
                // in which they were made.
                copies.prependY(tie);
                ec.removeCurrent();
                if(RoutingContext.OFF) break;
            }
            NodeSet xw = null;
            // The weight set and label are read once from item and shared by every ring edge.
            if(RoutingContext.weightsOf(context)!=null){
                xw = NodeSet.of(RoutingContext.weightsOf(context).get(item));
            }
            EdgeLabel label = null;
            if(RoutingContext.labelsOf(context)!=null){
                label = (EdgeLabel) RoutingContext.labelsOf(context).get(item);
            }
            XNodeList xc = new XNodeList();
            // connect the new nodes in a ring, starting from the last one
            tail = copies.lastElement();
            // With new nodes A, B and C in copies, the ring edges are C to A, A to B and B to C.
            NodeCursor nc = copies.toView();
            while(nc.hasNext()){
                tie = nc.current();
                next = RoutingContext.graph(context).connect(tail, tie);
                if(RoutingContext.weightsOf(context)!=null){
                    RoutingContext.widths(context).put(next, xw);
                }
                if(RoutingContext.labelsOf(context)!=null){
                    RoutingContext.labelsOut(context).put(next, label);
                }
                // Each ring edge is split in two. Both halves are cleared and tagged with item as
                // their side, and the spare half is split again in the router's graph state.
                RoutingContext.router(context).clearEdge(next);
                RoutingContext.sides(context).put(next, item);
                LayoutEdge spare = RoutingContext.router(context).splitEdge(next);
                RoutingContext.router(context).clearEdge(spare);
                RoutingContext.sides(context).put(spare, item);
                RoutingContext.router(context).graphState().splitEdge(spare);
                xc.prependY(next);
                XNodeList k = RoutingContext.router(context).chainAt(tail);
                RoutingContext.router(context).attachAfter(tail, k.lastElement(), next);
                k = RoutingContext.router(context).chainAt(tie);
                RoutingContext.router(context).attachAfter(tie, k.firstElement(), spare);
                tail = tie;
                nc.advance();
                if(RoutingContext.OFF) break;
            }
            // xc collects the ring edges by prepending, so it lists them in reverse creation
            // order.
            RoutingContext.router(context).setChain(item, xc);
            RoutingContext.graph(context).finish(item);
        }

    ChainMerger(RoutingContext rc, EmptyMarker marker){
        this(rc);
    }
    }
