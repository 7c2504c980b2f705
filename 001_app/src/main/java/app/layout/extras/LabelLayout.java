/*
 * Wraps a delegate layout so that node and edge labels keep their place relative to their nodes
 * while the delegate moves the graph. Before the delegate runs, doLayout stores each label's
 * bounds, shifted so that they are relative to a node center, in node and edge maps that it
 * registers on the graph under the label keys. After the run it derives a fresh model value and
 * fresh bounds from those stored offsets around the moved nodes, then removes only the providers
 * it registered itself. The boolean options decide which of these steps run.
 */
package app.layout.extras;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;

import java.util.ArrayList;

/**
  * Two-pass label layout.
  * Records the label offsets of nodes and edges, runs the delegate layout, then re-applies the recorded offsets.
  */
public class LabelLayout implements EdgeLabelLayouter2
{
  /**
   * Does the actual layout. Without a delegate, doLayout does nothing and canLayout returns false.
   */
  private Layout delegate;

  private ValueReader labelMap;

  // Temporary data
  private EdgeSettingsMap prevPlacements;
  private ValueReader newPlacements;
  /**
   * Node label offsets, registered under NODE_LABEL_KEY. This is set only while doLayout runs and
   * only when this class created the map.
   */
  private Mapping placements;

  /**
   * rotated and hideOnOverlap decide whether node and edge offsets are recorded. keepInside and
   * clipToPlot decide whether node and edge offsets are re-applied. stacked and wrapText decide
   * whether the node center is added back. leaderLines and flipLabels point node and edge labels
   * upward. autoAdjust normalizes edge label bounds before they are re-applied.
   */
  private boolean rotated = false;
  private boolean hideOnOverlap = true;
  private boolean keepInside = false;
  private boolean wrapText = false;
  private boolean clipToPlot = true;
  private boolean stacked = false;
  private boolean leaderLines = false;
  private boolean flipLabels = true;
  private boolean autoAdjust = true;

  public LabelLayout()
  {
  }

  public void setDelegate( Layout delegate )
  {
    this.delegate = delegate;
  }

  public Layout getDelegate()
  {
    return delegate;
  }

  /**
   * The order matters. Offsets must be recorded before the delegate moves nodes, and re-applied
   * before restoreLabels removes the providers that resolveCollisions reads. If the delegate
   * throws, restoreLabels is not reached and the temporary providers stay registered on the graph.
   */
  public void doLayout( LayoutGraph2 graph )
  {
    if ( delegate != null )
    {
      // record the label offsets before the delegate moves the graph...
      if ( isHideOnOverlap() || isRotated() )
      {
        // Recording runs only if at least one of the two options that gate it is set.
        placeLabels( graph );
      }

      delegate.doLayout( graph );

      // ...and re-apply them afterwards
      resolveCollisions( graph );
      restoreLabels( graph );
    }
  }

  public boolean isAutoAdjust()
  {
    return autoAdjust;
  }

  public void setAutoAdjust( boolean autoAdjust )
  {
    this.autoAdjust = autoAdjust;
  }

  public boolean isLeaderLines()
  {
    return leaderLines;
  }

  public void setLeaderLines( boolean leaderLines )
  {
    this.leaderLines = leaderLines;
  }

  public boolean isFlipLabels()
  {
    return flipLabels;
  }

  public void setFlipLabels( boolean flipLabels )
  {
    this.flipLabels = flipLabels;
  }

  public boolean canLayout( LayoutGraph2 graph )
  {
    return delegate != null ? delegate.canLayout( graph ) : false;
  }

  private boolean hasLabelMap()
  {
    return labelMap != null;
  }

  /**
   * Set up the label data map.
   */
  private void placeLabels( LayoutGraph2 graph )
  {
    // Recording is skipped when the graph already has an EDGE_LABEL_KEY provider. In that case the
    // existing provider is left alone, and resolveCollisions reads it instead.
    ValueReader edgeLabels = graph.getDataProvider( LabelKeys.EDGE_LABEL_KEY );
    ValueReader ignoredLabels = graph.getDataProvider( LabelKeys.IGNORE_LABEL_KEY );
    if ( edgeLabels == null && isHideOnOverlap() )
    {
      prevPlacements = graph.createEdgeSettingsMap();
      graph.setDataProvider( LabelKeys.EDGE_LABEL_KEY, prevPlacements );

      EdgeCursor edges = graph.edgeCursor();
      while( edges.valid() )
      {
        LayoutEdge edge = edges.current();

        LayoutBox src = graph.getBox( edge.getSource() );
        LayoutBox dst = graph.getBox( edge.getTarget() );
        // Each edge label's current bounds are computed from its model, using the edge's candidate
        // context, both end boxes and the label's stored value.
        LabelContext ctx = graph.getCandidateList( edge );

        EdgeLabelLayout2[] labelArrays = graph.getPorts( edge );
        ArrayList entries = new ArrayList( labelArrays.length );
        for ( int i = 0; i < labelArrays.length; i++ )
        {
          // Ignored labels get no entry, so the stored array holds only the non-ignored labels, in
          // port order.
          if ( ignoredLabels == null || !ignoredLabels.getBool( labelArrays[i] ) )
          {
            LayoutFactory model = labelArrays[i].getLabelModel();
            Constraint labelBounds = model.positionLabel( labelArrays[i].getLabel().getSize(),
                                                          ctx, src, dst, labelArrays[i].getValue() );
            if ( flipLabels )
            {
              // point the label upwards, keeping its origin
              Point2 o = labelBounds.getOrigin();
              labelBounds.setDirection( 0.0, -1.0 );
              labelBounds.setOrigin( o );
            }
            // The bounds are stored relative to the source node center. For example, a source box
            // at x=10, y=20, w=40, h=30 has its center at (30,35), so a label origin at (50,20) is
            // stored as (20,-15).
            labelBounds = labelBounds.translate( -(src.getX() + src.getWidth() * 0.5),
                                                 -(src.getY() + src.getHeight() * 0.5) );
            entries.add( new LabelOffsetData( labelBounds, labelArrays[i].getPortSide() ) );
          }
        }
        // Every edge gets an array, even one of length zero when all of its labels are ignored.
        prevPlacements.put( edge, (LabelOffsetData[]) entries.toArray( new LabelOffsetData[ entries.size() ] ) );
        edges.next();
      }
    }

    ValueReader nodeLabels = graph.getDataProvider( LabelKeys.NODE_LABEL_KEY );
    // Node offsets are recorded only when rotated is set and no NODE_LABEL_KEY provider exists
    // yet.
    if ( nodeLabels == null && isRotated() )
    {
      placements = graph.createNodeMapping();
      graph.setDataProvider( LabelKeys.NODE_LABEL_KEY, placements );

      NodeCursor nodes = graph.nodeCursor();
      while( nodes.valid() )
      {
        LayoutNode node = nodes.current();
        LayoutBox nodeBox = graph.getBox( node );

        NodeLabelLayout2[] labelArrays = graph.getLabels( node );
        ArrayList entries = new ArrayList( labelArrays.length );
        for ( int i = 0; i < labelArrays.length; i++ )
        {
          if ( ignoredLabels == null || !ignoredLabels.getBool( labelArrays[i] ) )
          {
            LabelModel model = labelArrays[i].getLabelModel();
            Constraint labelBounds = model.positionLabel( labelArrays[i].getAnchor().getSize(), nodeBox, labelArrays[i].getValue() );
            // For node labels the upward turn depends on leaderLines, whereas for edge labels it
            // depends on flipLabels.
            if ( leaderLines )
            {
              // point the label upwards, keeping its origin
              Point2 o = labelBounds.getOrigin();
              labelBounds.setDirection( 0.0, -1.0 );
              labelBounds.setOrigin( o );
            }
            // The same center shift as for edges, here using the label's own node box.
            labelBounds = labelBounds.translate( -(nodeBox.getX() + nodeBox.getWidth() * 0.5),
                                                 -(nodeBox.getY() + nodeBox.getHeight() * 0.5) );
            entries.add( new LabelOffsetData( labelBounds ) );
          }
        }
        placements.put( node, (LabelOffsetData[]) entries.toArray( new LabelOffsetData[ entries.size() ] ) );
        nodes.next();
      }
    }
  }

  /**
   * Restore the label data map and remove temporary objects.
   */
  private void restoreLabels( LayoutGraph2 graph )
  {
    // A field is non-null only if placeLabels created that map during this run, so providers that
    // the caller supplied are never removed here.
    if ( prevPlacements != null )
    {
      graph.removeDataProvider( LabelKeys.EDGE_LABEL_KEY );
      graph.disposeEdgeMap( prevPlacements );
      prevPlacements = null;
    }
    if ( placements != null )
    {
      graph.removeDataProvider( LabelKeys.NODE_LABEL_KEY );
      graph.disposeNodeMap( placements );
      placements = null;
    }
  }

  /**
   * Re-applies the recorded label offsets to the labels of nodes and edges.
   */
  private void resolveCollisions( LayoutGraph2 graph )
  {
    ValueReader edgeLabels = graph.getDataProvider( LabelKeys.EDGE_LABEL_KEY );
    ValueReader nodeLabels = graph.getDataProvider( LabelKeys.NODE_LABEL_KEY );
    ValueReader ignoredLabels = graph.getDataProvider( LabelKeys.IGNORE_LABEL_KEY );

    // With neither provider present there is nothing to re-apply.
    if ( nodeLabels == null && edgeLabels == null ) return;
    // With both keepInside and clipToPlot false, no offsets are applied, even though they may have
    // been recorded.
    if ( !clipToPlot && !keepInside ) return;

    NodeCursor nodes = graph.nodeCursor();
    while( nodes.valid() )
    {
      LayoutNode node = nodes.current();

      LabelOffsetData[] nodeLabelOffsets = null;
      if ( nodeLabels != null && keepInside )
      {
        // The stored value must be a LabelOffsetData array, because the cast would fail on any
        // other type.
        Object val = nodeLabels.get( node );
        nodeLabelOffsets = (LabelOffsetData[]) val;

        NodeLabelLayout2[] labelArrays = graph.getLabels( node );
        if ( nodeLabelOffsets != null && labelArrays != null )
        {
          if ( ignoredLabels == null )
          {
            // With no ignore provider, the offsets are applied only when their count equals the
            // label count. Otherwise that node's labels are left as the delegate placed them.
            if ( nodeLabelOffsets.length == labelArrays.length )
            {
              // fast, no check for ignored labels
              for ( int i = 0; i < labelArrays.length; i++ )
              {
                applyItemPlacement( graph, node, labelArrays[i], nodeLabelOffsets[i] );
              }
            }
          }
          else
          {
            // ndx advances only for labels that are not ignored, matching how placeLabels skipped
            // ignored labels. This assumes the ignore flags have not changed since recording.
            int ndx = 0;
            for ( int i = 0; i < labelArrays.length; i++ )
            {
              boolean ignored = ignoredLabels.getBool( labelArrays[i] );
              if ( ignored ) continue;
              applyItemPlacement( graph, node, labelArrays[i], nodeLabelOffsets[ndx++] );
            }
          }
        }
      }
      if ( edgeLabels != null && clipToPlot )
      {
        // Edge offsets are visited by walking the list that starts at node.getXHead() and
        // continues with getNextEdge. Each edge is handled when its node is reached in the node
        // cursor.
        LayoutEdge edge = node.getXHead();
        while( edge != null )
        {
          LabelOffsetData[] edgeLabelOffsets = (LabelOffsetData[]) edgeLabels.get( edge );
          EdgeLabelLayout2[] labelArrays = graph.getPorts( edge );
          if ( edgeLabelOffsets != null && labelArrays != null )
          {
            if ( ignoredLabels == null )
            {
              // Same count check as for node labels. A mismatch leaves that edge's labels
              // untouched.
              if ( edgeLabelOffsets.length == labelArrays.length )
              {
                // fast, no check for ignored labels
                for ( int i = 0; i < labelArrays.length; i++ )
                {
                  applyLabelPlacement( graph, edge, labelArrays[i], edgeLabelOffsets[i] );
                }
              }
            }
            else
            {
              int ndx = 0;
              for ( int i = 0; i < labelArrays.length; i++ )
              {
                boolean ignored = ignoredLabels.getBool( labelArrays[i] );
                if ( ignored ) continue;
                applyLabelPlacement( graph, edge, labelArrays[i], edgeLabelOffsets[ndx++] );
              }
            }
          }

          edge = edge.getNextEdge();
        }
      }
      nodes.next();
    }
  }

  /**
   * Turns a stored offset back into a model value with measureLabel, then rebuilds the bounds from
   * that value with positionLabel. The label therefore ends up on the model position nearest to
   * the offset, not necessarily exactly on it.
   */
  private void applyLabelPlacement( LayoutGraph2 graph, LayoutEdge edge,
                                    EdgeLabelLayout2 edgeLabel, LabelOffsetData loc )
  {
    LayoutFactory model = edgeLabel.getLabelModel();

    Constraint labelBounds = loc.getOffset();
    if ( isAutoAdjust() )
    {
      // Normalization applies to the stored Constraint object itself, before any translation.
      LayoutUtils.normalize( labelBounds );
    }
    LabelContext ctx = graph.getCandidateList( edge );
    LayoutBox src = graph.getBox( edge.getSource() );
    LayoutBox dst = graph.getBox( edge.getTarget() );

    // The source center is added back only when wrapText is set. Without it, the model measures
    // the offset in coordinates relative to the center.
    if ( isWrapText() ) labelBounds = labelBounds.translate( src.getX() + src.getWidth() * 0.5, src.getY() + src.getHeight() * 0.5 );
    Object data = model.measureLabel( labelBounds, ctx, src, dst );
    labelBounds = model.positionLabel( labelBounds.getSize(), ctx, src, dst, data );

    // The value is set before the bounds, and both come from the same measureLabel result.
    edgeLabel.setValue( data );
    edgeLabel.getLabel().setBounds( labelBounds );
  }

  /**
   * Node counterpart of applyLabelPlacement. Here the stacked option decides whether the node
   * center is added back before measuring.
   */
  private void applyItemPlacement( LayoutGraph2 graph, LayoutNode node,
                                   NodeLabelLayout2 nodeLabel, LabelOffsetData loc )
  {
    LabelModel model = nodeLabel.getLabelModel();
    LayoutBox box = graph.getBox( node );

    Constraint labelBounds = loc.getOffset();
    if ( isStacked() )
    {
      labelBounds = labelBounds.translate( box.getX() + box.getWidth() * 0.5, box.getY() + box.getHeight() * 0.5 );
    }
    // The model picks the position nearest to the offset, and positionLabel then snaps the label's
    // bounds onto that position.
    Object data = model.measureLabel( labelBounds, box );
    labelBounds = model.positionLabel( labelBounds.getSize(), box, data );

    nodeLabel.setValue( data );
    nodeLabel.getAnchor().setBounds( labelBounds );
  }

  public boolean isClipToPlot()
  {
    return clipToPlot;
  }

  public void setClipToPlot( boolean clipToPlot )
  {
    this.clipToPlot = clipToPlot;
  }

  public boolean isWrapText()
  {
    return wrapText;
  }

  public void setWrapText( boolean wrapText )
  {
    this.wrapText = wrapText;
  }

  public boolean isKeepInside()
  {
    return keepInside;
  }

  public void setKeepInside( boolean keepInside )
  {
    this.keepInside = keepInside;
  }

  public boolean isStacked()
  {
    return stacked;
  }

  public void setStacked( boolean stacked )
  {
    this.stacked = stacked;
  }

  public boolean isRotated()
  {
    return rotated;
  }

  public void setRotated( boolean rotated )
  {
    this.rotated = rotated;
  }

  public boolean isHideOnOverlap()
  {
    return hideOnOverlap;
  }

  public void setHideOnOverlap( boolean hideOnOverlap )
  {
    this.hideOnOverlap = hideOnOverlap;
  }

  /** The stage's next layout, as LayoutChain sets it: the delegate. */
  public void setNextLayout( Layout next )
  {
    setDelegate( next );
  }
}
