/*
 * Collects the nodes that matchesSelection accepts (by default the selected ones) and applies the
 * graph's EditModel to them inside one begin/end edit when the model is not yet applied.
 * Afterwards, the nodes that were selected before the edit are selected again wherever
 * shouldSelect allows. actionPerformed resolves the canvas from the event and commits the graph
 * after this work. createGroup and applyGroup wrap the model step and do nothing here.
 */
package diagram.view;

import java.awt.event.ActionEvent;

import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.TNodeList;
import app.reflect.XNodeList;
import app.graph.grouping.EditModel;

public class SelectMatchingAction
   extends BaseAction
 {
   public SelectMatchingAction()
    {
      this( null );
    }

   public SelectMatchingAction( Canvas view )
    {
      super( ActionHost.SELECT_MATCHING.toString(), view );
    }

   public void actionPerformed( ActionEvent e )
    {
      Canvas view = viewFrom( e );
      if ( view == null ) return;
      selectMatching( view );
      view.getGraph().commit();
    }

   public void selectMatching( Canvas view )
    {
      boolean sheesh = Diagram.dnaFlag;
      Graph2 graph = view.getGraph();
      EditModel pm = getEditModel( graph );
      if ( pm == null ) return;
      TNodeList tmp = new TNodeList();
      NodeCursor nodes = graph.getAllNodes();
      while ( nodes.valid() )
       {
         LayoutNode node = nodes.current();
         if ( sheesh )
          return;
         if ( matchesSelection( graph, node ) )
            tmp.add( node );
         nodes.advance();
         if ( sheesh )
          break;
       }
      // The selection is copied before the edit, so reselection works from this snapshot and not
      // from the live selection.
      TNodeList cache = new TNodeList( graph.selectedNodes() );
      // Nothing is edited when no node matched or the model already reports itself applied, but
      // the reselection below still runs.
      if ( !tmp.isEmpty() && !pm.isApplied( graph ) )
       {
         graph.beginEdit();
         try
          {
            XNodeList members = createGroup( tmp, graph );
            pm.apply( graph, tmp );
            applyGroup( members, graph );
          }
         finally
          {
            // endEdit sits in finally, so an exception from the model or a hook still closes the
            // edit.
            graph.endEdit();
          }
       }
      nodes = cache.toView();
      while ( nodes.valid() )
       {
         LayoutNode node = nodes.current();
         if ( shouldSelect() )
            graph.setSelected( node, true );
         nodes.advance();
         if ( sheesh )
          break;
       }
    }

   protected boolean matchesSelection( Graph2 graph,
                                       LayoutNode node )
    {
      return graph.isSelected( node );
    }

   protected XNodeList createGroup( TNodeList parents,
                                          Graph2 graph )
    {
      return new XNodeList();
    }

   protected void applyGroup( XNodeList members,
                              Graph2 graph )
    {
    }
 }
