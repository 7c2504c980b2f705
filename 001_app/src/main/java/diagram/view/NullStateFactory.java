/*
 * Serves as both a layout factory and a label model whose label data is an InterpolatedPair
 * holding the same constraint in both halves. The bounds methods read the pair's second constraint
 * back into a new Constraint, and the list methods return empty LayoutNodeLists. The
 * LabelModel-named methods near the end only delegate to the factory methods, so both interfaces
 * give the same results.
 */
package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.DoublePoint;
import app.layout.extras.EdgeLabelLayout2;
import app.layout.extras.LabelContext;
import app.layout.extras.LabelModel;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutFactory;
import app.layout.extras.NodeLabelLayout2;
import app.reflect.LayoutNodeList;

/**
 * Placeholder factory and label model that produce trivial data.
 */
final class NullStateFactory implements LayoutFactory, LabelModel
{
   private NullStateFactory ()
   {
   }

   public Object createNodeLabelLayout (Constraint nodeData,
                                        LabelContext context,
                                        LayoutBox parentBox,
                                        LayoutBox childBox)
   {
      // Ignores the context and both boxes; the node data fills both halves of the pair.
      return new InterpolatedPair(nodeData,
                                  nodeData);
   }


   public Object createKey ()
   {
      // Each call builds a new pair, with one Constraint instance filling both halves.
      final Constraint area = new Constraint(0.0,
                                               0.0,
                                               0.0,
                                               0.0);
      return new InterpolatedPair(area,
                                  area);
   }


   public Constraint createPortBounds (DoublePoint point,
                                         LabelContext parentData,
                                         LayoutBox parentBox,
                                         LayoutBox nodeBox,
                                         Object data)
   {
      // data must be an InterpolatedPair like those the create methods here build; any other
      // object throws ClassCastException, and null throws NullPointerException.
      return new Constraint(((InterpolatedPair) data).second);
   }


   public LayoutNodeList createEdgeLabelLayout (EdgeLabelLayout2 layout,
                                                    LabelContext expectedParentId,
                                                    LayoutBox parent,
                                                    LayoutBox edgeLayout)
   {
      // No edge labels are produced: the list is empty and the arguments are unused.
      return new LayoutNodeList();
   }


   public Object createLabelData (Constraint data,
                                  LayoutBox labelBox)
   {
      return new InterpolatedPair(data,
                                  data);
   }


   public Constraint createLabelBounds (DoublePoint size,
                                          LayoutBox parent,
                                          Object data)
   {
      return new Constraint(((InterpolatedPair) data).second);
   }


   public LayoutNodeList createLabelNodes (NodeLabelLayout2 layout,
                                               LayoutBox nodeBox)
   {
      return new LayoutNodeList();
   }

   /** The morph makes its instance through this. */
   NullStateFactory (AccessTag tag)
   {
      // The tag is not used; it only selects this package-visible constructor over the private
      // one.
      this();
   }

   // the node label model's members under their LabelModel names

   public Object getDefaultKey ()
   {
      // The default key and the default parameter both come from createKey, so each call yields a
      // new pair rather than a shared one.
      return createKey();
   }

   public Object measureLabel (Constraint box, LayoutBox node)
   {
      return createLabelData(box, node);
   }

   public Constraint positionLabel (DoublePoint size, LayoutBox node, Object param)
   {
      return createLabelBounds(size, node, param);
   }

   public LayoutNodeList createLabels (NodeLabelLayout2 label, LayoutBox node)
   {
      return createLabelNodes(label, node);
   }

   public Object getDefaultParameter ()
   {
      return createKey();
   }
}
