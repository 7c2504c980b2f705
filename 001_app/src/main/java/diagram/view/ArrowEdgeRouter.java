/*
 * Tracks one edge control point from the first doLayout call of a round until the next
 * updateLayout call, showing arrow overlays at the edge's end nodes for the side of the node the
 * point lies on, and then records that side for the edge. doLayout picks the point only when the
 * node cursor is empty and the control-point supplier yields exactly one point, and refreshes the
 * overlay on later calls. updateLayout writes the direction from computeDirection into sourceSet
 * or targetSet and removes the overlay. The edge's first control point drives its source end and
 * the last drives its target end. onEdgeChanged, removeHighlight, defaultDirections and
 * hasEndpointSet are hooks for subclasses.
 */
package diagram.view;

import java.awt.Color;
import java.awt.geom.GeneralPath;

import app.geom.hull.Point2;
import app.layout.extras.GroupingInfo;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.NodeCursor;
import app.reflect.NodeValueMap;

public class ArrowEdgeRouter
   extends EdgeRouter
 {
   /**
    * Largest gap, measured outward from the node's side along the chosen axis, at which
    * computeDirection still reports a direction; a farther point yields code 0.
    */
   private float       maxDistance = 500f;

   /**
    * Direction per edge for the source end, keyed by the LayoutEdge; a null map turns off
    * source-end tracking and highlighting.
    */
   protected NodeValueMap sourceSet;

   /**
    * Direction per edge for the target end, keyed by the LayoutEdge; a null map turns off
    * target-end tracking and highlighting.
    */
   protected NodeValueMap targetSet;

   /**
    * Overlay currently added to the diagram for the tracked point, or null; doLayout swaps it and
    * updateLayout removes it.
    */
   protected Animation overlay;

   /**
    * True when the next doLayout call must choose a new control point; updateLayout resets it in a
    * finally block, so an exception there still lets the next round start fresh.
    */
   private boolean     firstLayout = true;

   /**
    * The control point tracked in the current round, or null when nothing is tracked.
    */
   private ControlPoint currentCP;

   // up, right, down, left
   private final static GroupingInfo[] DIRECTIONS =
      {
         GroupingInfo.of( (byte) 1 ),
         GroupingInfo.of( (byte) 4 ),
         GroupingInfo.of( (byte) 2 ),
         GroupingInfo.of( (byte) 8 )
      };

   public ArrowEdgeRouter( NodeValueMap sourceSet,
                           NodeValueMap targetSet )
    {
      setSourceSet( sourceSet );
      setTargetSet( targetSet );
    }

   public ArrowEdgeRouter( ViewContainer view,
                           NodeValueMap sourceSet,
                           NodeValueMap targetSet )
    {
      super( view );
      setSourceSet( sourceSet );
      setTargetSet( targetSet );
    }

   /**
    * Ends the round begun by doLayout. After the base update, it stores the tracked edge's new
    * source and/or target direction where it differs from the stored one, clears the tracked point
    * and overlay, and calls onEdgeChanged once even when both ends changed. An edge with a single
    * control point passes both the first and last tests, so both of its ends are updated.
    */
   protected void updateLayout( double x,
                                double y,
                                double w,
                                double h )
    {
      super.updateLayout( x, y, w, h );
      // Set only when a map entry actually changed; onEdgeChanged runs after the finally block, so
      // it is skipped if anything above throws.
      LayoutEdge modified = null;
      try
       {
         if ( currentCP != null )
          {
            if ( sourceSet != null &&
                 isFirstOnNode( currentCP ) &&
                 hasEndpointSet( currentCP.getView(), true ) )
             {
               GroupingInfo val = computeDirection( currentCP, true );
               if ( val != null && !val.equals( sourceSet.get( currentCP.getView() ) ) )
                {
                  sourceSet.put( currentCP.getView(), val );
                  modified = currentCP.getView();
                }
             }
            if ( targetSet != null &&
                 isLastOnNode( currentCP ) &&
                 hasEndpointSet( currentCP.getView(), false ) )
             {
               GroupingInfo val = computeDirection( currentCP, false );
               if ( val != null && !val.equals( targetSet.get( currentCP.getView() ) ) )
                {
                  targetSet.put( currentCP.getView(), val );
                  modified = currentCP.getView();
                }
             }
            currentCP = null;
            if ( overlay != null )
             {
               // The overlay leaves the diagram and is handed to the removeHighlight hook before
               // the field is cleared.
               diagram.removeOverlay( overlay );
               removeHighlight( overlay );
               overlay = null;
             }
          }
       }
      finally
       {
         firstLayout = true;
       }
      if ( modified != null )
         onEdgeChanged( modified );
    }

   /**
    * Hook run after updateLayout has stored a new direction for the edge; empty here.
    */
   protected void onEdgeChanged( LayoutEdge edge )
    {
    }

   /**
    * On the first call of a round, picks the point to track and shows its first highlight. On
    * later calls, it rebuilds the highlight and swaps the overlay if a different object comes
    * back. The base doLayout runs on every path.
    */
   protected void doLayout( double x,
                            double y,
                            double w,
                            double h )
    {
      boolean goesToParent = Diagram.dnaFlag;
      if ( firstLayout )
       {
         firstLayout = false;
         Graph2 graph = getGraph();
         NodeCursor nc = graph.getNodeCursor();
         Supplier cps = graph.getControlPoints();
         // Example: with no nodes in the cursor and exactly one control point, currentCP becomes
         // that point; a second point resets it to null.
         if ( !nc.valid() && cps.valid() )
          {
            currentCP = cps.get();
            cps.advance();
            if ( cps.valid() )
             {
               currentCP = null;
               if ( goesToParent )
                  currentCP = null;
             }
          }
         else
          {
            currentCP = null;
          }
         if ( currentCP != null )
          {
            overlay = createHighlight( currentCP );
            // When no highlight can be built, the point is dropped, so later calls in this round
            // add no overlay.
            if ( overlay != null )
             {
               diagram.addOverlay( overlay );
               if ( !goesToParent )
                  {
                    super.doLayout( x, y, w, h );
                    return;
                  }
             }
            currentCP = null;
            if ( !goesToParent )
             {
               super.doLayout( x, y, w, h );
               return;
             }
          }
       }
      if ( currentCP != null )
       {
         // The base buildHighlights returns a new shape or null on every call, so the old overlay
         // is replaced whenever a shape is built.
         Animation tmp = buildHighlights( overlay, currentCP );
         if ( tmp != overlay )
          {
            if ( overlay != null )
               diagram.removeOverlay( overlay );
            overlay = tmp;
            if ( overlay != null )
               diagram.addOverlay( overlay );
          }
       }
      super.doLayout( x, y, w, h );
    }

   /**
    * Identity test against control point 0 of the edge's realizer, the point that belongs to the
    * source end.
    */
   protected boolean isFirstOnNode( ControlPoint point )
    {
      return getGraph().getRealizer( point.getView() ).getControlPoint( 0 ) == point;
    }

   /**
    * Identity test against the realizer's last control point, the one that belongs to the target
    * end.
    */
   protected boolean isLastOnNode( ControlPoint point )
    {
      BaseShape realizer = getGraph().getRealizer( point.getView() );
      return realizer.getControlPoint( realizer.controlPointCount() - 1 ) == point;
    }

   protected Animation createHighlight( ControlPoint point )
    {
      return buildHighlights( null, point );
    }

   protected void removeHighlight( Animation overlay )
    {
    }

   /**
    * Chooses the side of the end node the point lies on. It returns codes 1, 4, 2 and 8 for up,
    * right, down and left, as in DIRECTIONS. It returns 0 when the point is within 20 units of the
    * node's center, inside the node, or more than maxDistance beyond that side.
    */
   protected GroupingInfo computeDirection( ControlPoint point,
                                            boolean isSrc )
    {
      Diagram realizer =
         getGraph().getNodeRealizer( isSrc ? point.getView().getSource() : point.getView()
                                                                                .getTarget() );
      // Width-to-height ratio with both sizes raised to at least 20, so a tiny node cannot cause a
      // division by zero or an extreme ratio; dividing dx by it makes a wide node's horizontal
      // offset count less. Example: a 100x20 node gives factor 5, and a point 60 right and 15
      // below its center gives dx 12 and dy 15, so down wins.
      double factor = Math.max( 20, realizer.getWidth() ) / Math.max( 20, realizer.getHeight() );
      if ( !( Point2.distance( realizer.getCenterX(),
                               realizer.getCenterY(),
                               point.getPosX(),
                               point.getPosY() ) < 20 ) &&
           !realizer.contains( point.getPosX(), point.getPosY() ) )
       {
         double dx = ( point.getPosX() - realizer.getCenterX() ) / factor;
         double dy = ( point.getPosY() - realizer.getCenterY() );
         if ( Math.abs( dx ) > Math.abs( dy ) )
          {
            // The gap is measured from the node's side, not its center: for a 100-wide node, a
            // point 600 right of center is 550 beyond the side, not under 500, so the result is 0.
            if ( dx > 0 )
               return GroupingInfo.of( ( point.getPosX() - realizer.getCenterX() ) -
                                       ( realizer.getWidth() / 2.0 ) < maxDistance
                  ? (byte) 4
                  : (byte) 0 );
            else
               return GroupingInfo.of( ( realizer.getCenterX() - ( realizer.getWidth() / 2.0 ) ) -
                                       point.getPosX() < maxDistance
                  ? (byte) 8
                  : (byte) 0 );
          }
         else if ( dy > 0 )
            return GroupingInfo.of( ( point.getPosY() - realizer.getCenterY() ) -
                                    ( realizer.getHeight() / 2.0 ) < maxDistance
               ? (byte) 2
               : (byte) 0 );
         else
            return GroupingInfo.of( ( realizer.getCenterY() - ( realizer.getHeight() / 2.0 ) ) -
                                    point.getPosY() < maxDistance
               ? (byte) 1
               : (byte) 0 );
       }
      return GroupingInfo.of( (byte) 0 );
    }

   /**
    * Returns the same shared static array for every edge and end; buildHighlights only reads it,
    * and a change to its elements would affect all edges.
    */
   protected GroupingInfo[] defaultDirections( LayoutEdge edge,
                                               boolean source )
    {
      return DIRECTIONS;
    }

   /**
    * Builds the arrow overlay for a point, with a source part when it is the edge's first point
    * and a target part when it is the last. For each end, a computed direction found among the
    * defaults is drawn alone as an outer arrow, and one not found is drawn as an inner arrow. With
    * no direction, all defaults are drawn as outer arrows. Returns null when neither end
    * qualifies; on a round's first call, doLayout then stops tracking.
    */
   protected Animation buildHighlights( Animation tmp,
                                        ControlPoint cp )
    {
      boolean goesToParent = Diagram.dnaFlag;
      GroupingInfo[] oldSrcValue = null;
      GroupingInfo[] newSrcValue = null;
      if ( isFirstOnNode( cp ) && hasEndpointSet( cp.getView(), true ) )
       {
         oldSrcValue = defaultDirections( cp.getView(), true );
         GroupingInfo val = computeDirection( cp, true );
         // A code-0 result (isNone) leaves the full default set as the outer arrows.
         if ( val != null && !val.isNone() )
          {
            boolean alreadyExists = false;
            for ( int i = 0; i < oldSrcValue.length; i++ )
             {
               boolean tt = oldSrcValue[i].equals( val );
               if ( goesToParent )
                {
                  alreadyExists = tt;
                  break;
                }
               if ( tt )
                {
                  alreadyExists = true;
                  break;
                }
             }
            if ( !alreadyExists )
             {
               newSrcValue = new GroupingInfo[]
                  {
                     val
                  };
               oldSrcValue = null;
             }
            else
             oldSrcValue = new GroupingInfo[]
                {
                   val
                };
          }
       }
      GroupingInfo[] oldTgtValue = null;
      GroupingInfo[] newTgtValue = null;
      if ( isLastOnNode( cp ) && hasEndpointSet( cp.getView(), false ) )
       {
         oldTgtValue = defaultDirections( cp.getView(), false );
         GroupingInfo val = computeDirection( cp, false );
         if ( val != null && !val.isNone() )
          {
            boolean alreadyExists = false;
            for ( int i = 0; i < oldTgtValue.length; i++ )
             {
               boolean tt = oldTgtValue[i].equals( val );
               if ( goesToParent )
                {
                  alreadyExists = tt;
                  break;
                }
               if ( tt )
                {
                  alreadyExists = true;
                  break;
                }
             }
            if ( !alreadyExists )
             {
               newTgtValue = new GroupingInfo[]
                  {
                     val
                  };
               oldTgtValue = null;
             }
            else
             oldTgtValue = new GroupingInfo[]
                {
                   val
                };
          }
       }
      // The old arrays hold outer-arrow directions and the new arrays hold inner-arrow ones; after
      // the steps above, at most one array of each end's pair is non-null.
      if ( ( oldSrcValue != null || oldTgtValue != null ) || newTgtValue != null ||
           newSrcValue != null )
       {
         CompositeShape tips = new CompositeShape();
         LayoutEdge edge = cp.getView();
         LayoutNode node = edge.getSource();
       sourceTips:
          {
            if ( oldSrcValue != null )
               for ( int i = 0; i < oldSrcValue.length; i++ )
                  {
                    tips.addChild( createArrowShape( oldSrcValue[i], node, edge, true, true ) );
                    if ( goesToParent )
                     break sourceTips;
                  }
            if ( newSrcValue != null )
               for ( int i = 0; i < newSrcValue.length; i++ )
                  {
                    tips.addChild( createArrowShape( newSrcValue[i], node, edge, true, false ) );
                    if ( goesToParent )
                     break sourceTips;
                  }
            // node switches to the target end only at the end of this block, so the target arrows
            // below are placed at the target node.
            node = edge.getTarget();
          }
         if ( oldTgtValue != null )
            for ( int i = 0; i < oldTgtValue.length; i++ )
               {
                 tips.addChild( createArrowShape( oldTgtValue[i], node, edge, false, true ) );
                 if ( goesToParent )
                  return tips;
               }
         if ( newTgtValue != null )
            for ( int i = 0; i < newTgtValue.length; i++ )
               {
                 if ( goesToParent )
                  return tips;
                 tips.addChild( createArrowShape( newTgtValue[i], node, edge, false, false ) );
               }
         return tips;
       }
      return null;
    }

   /**
    * Draws one arrow 12.5 units outside the given side of the node's bounds, or returns null for a
    * null or code-0 direction. The direction picks an anchor and two unit vectors, a=(ax,ay) and
    * b=(bx,by). Each table pair (s0,s1) maps to anchor + s0*a + s1*b, so one table serves all four
    * orientations.
    */
   protected Animation createArrowShape( GroupingInfo dir,
                                         LayoutNode node,
                                         LayoutEdge edge,
                                         boolean source,
                                         boolean above )
    {
      boolean dnaFlag = Diagram.dnaFlag;
      if ( dir != null && !dir.isNone() )
       {
         Diagram nr = getGraph().getNodeRealizer( node );
         GeneralPath path = new GeneralPath( GeneralPath.WIND_EVEN_ODD, 14 );
         float px = (float) nr.getCenterX();
         float py = (float) nr.getCenterY();
         float dist = 12.5f;
         float ax;
         float ay;
         float bx;
         float by;
         // source arrows, and all arrows while arrowsEnabled is off, point away from the node
       placed:
          {
            // Example: an up arrow on a node centered at (100,100) with height 40 is anchored at
            // (100,67.5), and the outer table vertex (0,-7.5) lands at (100,60). Any code other
            // than up, right or down ends in the left case.
            if ( source || !arrowsEnabled )
             {
               if ( dir.isUp() )
                {
                  ax = 1;
                  ay = 0;
                  bx = 0;
                  by = 1;
                  py -= ( float ) nr.getHeight() * .5f + dist;
                  if ( !dnaFlag )
                     break placed;
                }
               if ( dir.isRight() )
                {
                  ax = 0;
                  ay = 1;
                  bx = -1;
                  by = 0;
                  px += ( float ) nr.getWidth() * .5f + dist;
                  if ( !dnaFlag )
                     break placed;
                }
               if ( dir.isDown() )
                {
                  ax = -1;
                  ay = 0;
                  bx = 0;
                  by = -1;
                  py += ( float ) nr.getHeight() * .5f + dist;
                  if ( !dnaFlag )
                     break placed;
                }
               ax = 0;
               ay = -1;
               bx = 1;
               by = 0;
               px -= ( float ) nr.getWidth() * .5f + dist;
               if ( !dnaFlag )
                  break placed;
             }
            // Target arrows reverse both vectors, so the outer vertex (0,-7.5) lies toward the
            // node: a down arrow below the node has b=(0,1), which puts that vertex 7.5 above its
            // anchor. Codes other than down, left or up end in the right case.
            if ( dir.isDown() )
             {
               ax = 1;
               ay = 0;
               bx = 0;
               by = 1;
               py += ( float ) nr.getHeight() * .5f + dist;
               if ( !dnaFlag )
                  break placed;
             }
            if ( dir.isLeft() )
             {
               ax = 0;
               ay = 1;
               bx = -1;
               by = 0;
               px -= ( float ) nr.getWidth() * .5f + dist;
               if ( !dnaFlag )
                  break placed;
             }
            if ( dir.isUp() )
             {
               ax = -1;
               ay = 0;
               bx = 0;
               by = -1;
               py -= ( float ) nr.getHeight() * .5f + dist;
               if ( !dnaFlag )
                  break placed;
             }
            ax = 0;
            ay = -1;
            bx = 1;
            by = 0;
            px += ( float ) nr.getWidth() * .5f + dist;
          }
         float[] shape = above
            ? ARROW_SHAPE_OUTER
            : ARROW_SHAPE_INNER;
         path.moveTo( px + shape[0] * ax + shape[1] * bx, py + shape[0] * ay + shape[1] * by );
         // Moves to the first pair, draws a line to each later pair and closes the outline once
         // every pair is used; the table length must be even.
         for ( int i = 2; ; i += 2 )
          {
            if ( i >= shape.length )
             {
               path.closePath();
               break;
             }
            path.lineTo( px + shape[i] * ax + shape[i + 1] * bx,
                         py + shape[i] * ay + shape[i + 1] * by );
            if ( dnaFlag )
             break;
          }
         // An outer arrow is a single shape in green and black. An inner arrow is returned as a
         // composite: first the outer arrow at the same spot, then the red-and-black inner
         // outline.
         if ( above )
            return new StyledShape( path, Color.green, Color.black );
         CompositeShape tips = new CompositeShape();
         tips.addChild( createArrowShape( dir, node, edge, source, true ) );
         tips.addChild( new StyledShape( path, Color.red, Color.black ) );
         return tips;
       }
      return null;
    }

   /**
    * Decides from the map for that end alone: the end is tracked when its map is not null.
    */
   protected boolean hasEndpointSet( LayoutEdge edge,
                                     boolean source )
    {
      return source ? sourceSet != null : targetSet != null;
    }

   public NodeValueMap getSourceSet()
    {
      return sourceSet;
    }

   public void setSourceSet( NodeValueMap sourceSet )
    {
      this.sourceSet = sourceSet;
    }

   public NodeValueMap getTargetSet()
    {
      return targetSet;
    }

   public void setTargetSet( NodeValueMap targetSet )
    {
      this.targetSet = targetSet;
    }

   public float getMaxDistance()
    {
      return maxDistance;
    }

   public void setMaxDistance( float maxDistance )
    {
      this.maxDistance = maxDistance;
    }

   private final static float SMALL_OFFSET = 5f;
   private final static float MEDIUM_OFFSET = 10f;
   private final static float LARGE_OFFSET = 15f;

   /**
    * Seven vertices given as (along a, along b) offsets; the vertex (0,-7.5) lies furthest along
    * -b, and the widest points sit 5 units to either side.
    */
   private final static float[] ARROW_SHAPE_OUTER =
      {
         -SMALL_OFFSET / 3f, LARGE_OFFSET / 2f, -SMALL_OFFSET / 3f, 0, -MEDIUM_OFFSET / 2f, 0, 0,
         -LARGE_OFFSET / 2f, MEDIUM_OFFSET / 2f, 0, SMALL_OFFSET / 3f, 0, SMALL_OFFSET / 3f,
         LARGE_OFFSET / 2f
      };

   private final static float TINY_OFFSET = 2.5f;
   private final static float SHORT_OFFSET = 5f;
   private final static float LONG_OFFSET = 7.5f;

   /**
    * Twelve vertices, also given as (along a, along b) offsets, none more than 7.5 from the anchor
    * on either axis.
    */
   private final static float[] ARROW_SHAPE_INNER =
      {
         0, TINY_OFFSET, SHORT_OFFSET, LONG_OFFSET, LONG_OFFSET, SHORT_OFFSET, TINY_OFFSET, 0,
         LONG_OFFSET, -SHORT_OFFSET, SHORT_OFFSET, -LONG_OFFSET, 0, -TINY_OFFSET, -SHORT_OFFSET,
         -LONG_OFFSET, -LONG_OFFSET, -SHORT_OFFSET, -TINY_OFFSET, 0, -LONG_OFFSET, SHORT_OFFSET,
         -SHORT_OFFSET, LONG_OFFSET
      };

   /**
    * When false, target arrows are placed and oriented by the source-arrow rules.
    */
   private boolean     arrowsEnabled = true;

   public boolean isArrowsEnabled()
    {
      return arrowsEnabled;
    }

   public void setArrowsEnabled( boolean arrowsEnabled )
    {
      this.arrowsEnabled = arrowsEnabled;
    }
 }
