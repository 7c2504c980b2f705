/*
 * Swing action that applies a GraphBuilder2 pass to a diagram canvas: actionPerformed resolves the
 * target canvas from the event, falling back to the view given at construction, and runs execute
 * on it. execute wraps the build in a beginEdit/endEdit bracket on the canvas graph, then
 * refreshes the view and commits. The protected helpers each forward to the same worker so
 * subclasses can reuse its node, edge and layout steps. Both actionPerformed and execute call
 * commit, so a commit follows every executed build.
 */
package diagram.view;

import app.reflect.TNodeList;
import app.reflect.XNodeList;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;

public class GraphActionBase extends AbstractAction {
  
  /**
   * Fallback canvas handed to ActionHost.findView with each event.
   */
  private Canvas view;
  /**
   * Created with this action as its argument; every protected helper below goes through this one
   * instance.
   */
  private GraphBuilder2 worker;
  
  public GraphActionBase(Canvas view) {
    this.view = view;
    worker = new GraphBuilder2(this);
  }

  public void actionPerformed(ActionEvent e) {
    // A null result makes the whole action a no-op: nothing is built or committed.
    final Canvas hit = viewFrom(e);
    if (hit != null) {
      execute(hit);
      hit.getGraph().commit();
    }
  }
  
  public void execute(Canvas hit) {
    final Graph2 graph = hit.getGraph();
    graph.beginEdit();
    try {
      worker.build(graph);
    } finally {
      graph.endEdit();
    }
    hit.updateView();
    graph.commit();
  }
  
  protected void applyLayout( Graph2 graph, TNodeList nodeInfo, XNodeList edgeInfo,
      Map mapping, Map mapping2 ) {
    worker.layout( graph, nodeInfo, edgeInfo, mapping, mapping2);
  }
  
  protected TNodeList getNodeInfo(Graph2 graph) {
    return worker.nodeInfo( graph );
  }
  
  protected XNodeList getEdgeInfo(Graph2 graph) {
    return worker.edgeInfo( graph );
  }
  
  protected void applyNode( Graph2 graph, TNodeList nodeInfo,
      XNodeList edgeInfo, Map mapping, Map mapping2 ) {
    worker.applyNode( graph, nodeInfo, edgeInfo, mapping, mapping2 );
  }
  
  protected void applyEdge( Graph2 graph, TNodeList nodes,
      XNodeList edges, Map nodeMap, Map edgeMap ) {
    worker.applyEdge(graph,nodes,edges);
  }
  
  protected void applyNodes( Graph2 graph, List nodes,
      List edges, Map nodeMap, Map edgeMap ) {
    worker.applyNodes(graph,nodes,edges,nodeMap,edgeMap);
  }
  
  protected List getNodes(Graph2 graph) {
    return worker.collectNodes( graph );
  }
  
  protected List getEdges(Graph2 graph) {
    return worker.collectEdges(graph);
  }
  
  protected void restoreEdges( Graph2 graph,
      List nodes, List edges, Map nodeMap, Map edgeMap ) {
    worker.restoreEdges(nodes,edges);
  }
  
  protected void restoreNodes( Graph2 graph, List nodes, List edges,
      Map nodeMap, Map edgeMap ) {
    worker.restoreNodes(graph,nodes,edges);
  }
  
  protected Canvas viewFrom(ActionEvent e) {
    return ActionHost.findView(e, view);
  }
  
}
