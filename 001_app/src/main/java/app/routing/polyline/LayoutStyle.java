/*
 * Base for alignment styles. run installs a node mapping and a node provider on the layout graph,
 * lets the AlignLayout work, and then removes both. Subclasses extend configure to store an
 * alignment config per node through visit, which assigns a node and then recurses into its
 * children. The shared style instances are static constants that hold graph and layouter only for
 * one run, so one instance must not run on two graphs at once.
 */
package app.routing.polyline;

import app.layout.align.AlignLayout;
import app.layout.align.AlignOptions;
import app.layout.extras.LayoutGraph2;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;

abstract class LayoutStyle
{
   final static public LayoutStyle DEFAULT_STYLE = new DefaultLayoutStyle();

   final static public LayoutStyle ALT_STYLE = new AltLayoutStyle();

   final static public LayoutStyle BLOCK_STYLE = new ChangeEvent2();

   final static public LayoutStyle SYMMETRIC_STYLE = new RadialGroupLayout();

   final static public LayoutStyle BINARY_TREE_STYLE = new BinaryTreeLayout();

   final static public LayoutStyle FLOW_STYLE = new AngleOrder();

   final static public LayoutStyle NESTED_STYLE = new BaseField();

   protected LayoutGraph2 graph;

   protected AlignLayout layouter;

   protected Mapping mapping;

   protected LayoutStyle ()
   {
   }

   protected void assign (LayoutNode t, AlignOptions cx)
   {
      this.mapping.put(t, cx);
   }

   protected void visit (LayoutNode t, AlignOptions cx)
   {
      assign(t, cx);
      visitChildren(t, cx);
   }

   protected void visitChildren (LayoutNode t, AlignOptions cx)
   {
     boolean forceSerial = DebugFlags.forceSerial;
      
      // Follows the getXHead and getNextX chain and visits each target depth first. With
      // forceSerial only the first child is visited at each level.
      LayoutEdge x = t.getXHead();
      while (x != null)
      {
         visit(x.getTarget(), cx);
         x = x.getNextX();
         if (forceSerial)
            break;
      }
   }

   public final void run (AlignLayout lay, LayoutGraph2 gr)
   {
      begin(lay, gr);
      try
      {
         // The layout gets this.graph, which begin set to gr.
         lay.doLayout(this.graph);
      }
      finally
      {
         // restore runs even if the layout throws. The two fields are cleared only on normal
         // return.
         restore(this.graph);
      }
      this.layouter = null;
      this.graph = null;
   }

   protected void configure ()
   {
      this.mapping = this.graph.getOrCreateNodeMapping();
      this.graph.setDataProvider(AlignLayout.SAVED_NODES_KEY, this.mapping);
      // The node provider wraps this style.
      this.graph.setDataProvider(AlignLayout.NODE_PROVIDER_KEY, new ItemList(this));
  }

   public void begin (AlignLayout lay, LayoutGraph2 g)
   {
      this.graph = g;
      this.layouter = lay;

      // An empty graph skips configure, so no mapping or providers are installed. restore still
      // removes both keys.
      if (g.getNodeCount() == 0)
         return;

      configure();
   }

   public static void restore (Graph2 g)
   {
      ValueReader dp = g.getDataProvider(AlignLayout.SAVED_NODES_KEY);
      // The saved provider is disposed only when it is a Mapping, but both keys are removed in
      // every case.
      if (dp != null && dp instanceof Mapping)
         g.disposeNodeMap((Mapping) dp);
      g.removeDataProvider(AlignLayout.SAVED_NODES_KEY);
      g.removeDataProvider(AlignLayout.NODE_PROVIDER_KEY);
   }
}
