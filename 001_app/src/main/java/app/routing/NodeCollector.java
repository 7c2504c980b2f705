/*
 * Gathers the edges that the stage's routing graph lists for each non-empty, non-root item of a
 * tree traversal into one list. RoutingStage reads that list after the traversal to choose the
 * edges that get a raised value.
 */
package app.routing;

import app.layout.engine.routing.tree.NodeItem;
import app.layout.engine.routing.tree.NodeVisitor;
import app.layout.engine.routing.tree.VisitItem;
import app.reflect.EdgeCursor;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.XNodeList;

class NodeCollector implements NodeVisitor {
        /**
         * Filled in traversal order and read directly by RoutingStage. Nothing here clears it
         * between visits.
         */
        XNodeList nodes;
        private final RoutingStage stage;
        private NodeCollector(RoutingStage rs){
            stage = rs;
            nodes = new XNodeList();
        }
        public void onSegmentVisit(VisitItem q){
            if(q.isEmpty()) return;
            if(q.isRoot()) return;
            LayoutNode item = ((NodeItem) q).getNode();
            EdgeCursor ec = RoutingStage.graphOf(stage).nodesOf(item).toView();
            LayoutEdge current;
            while(ec.hasNext()){
                current = ec.current();
                nodes.add(current);
                ec.advance();
                if(RoutingContext.OFF) break;
            }
        }

        NodeCollector(RoutingStage rs, PlaceholderMarker marker){
            this(rs);
        }
    }
