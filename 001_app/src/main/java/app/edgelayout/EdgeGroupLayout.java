/*
 * Lays out the edge labels that belong at one node and records the space they, the node's own
 * labels and its padded bounds take in a Region. routeEdges is the entry point: for a group node
 * it stacks the centred labels of the edge the group stands for, otherwise it handles outgoing
 * edges, then incoming ones. Each label is first placed by the context's label placer and filtered
 * by canPlaceEdge, and its anchor comes from a bundle entry point or the edge's port.
 * assignCoordinates then sorts and stacks the labels along y, adds each one to the region and
 * rewrites its offset relative to the node box.
 */
package app.edgelayout;

import app.geom.hull.Constraint;
import app.geom.hull.Point2;
import app.geom.hull.Rect;
import app.geom.hull.Slab;
import app.layout.extras.FlowDirection;
import app.layout.extras.LabelLayoutKeys;
import app.layout.extras.LabelOffsetData;
import app.layout.LabelPadding;
import app.layout.extras.LayoutBox;
import app.layout.extras.LayoutGraph2;
import app.layout.extras.LayoutOptions;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.ValueReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Places the labels of the edges at a node and adds the node's labels to a region.
 */
class EdgeGroupLayout
{
	/**
	 * Side codes returned by computePlacement, which pick the x rule in assignCoordinates.
	 */
	private static final int PLACE_NONE=0,PLACE_LEFT=1,PLACE_RIGHT=2,PLACE_TOP=3,PLACE_BOTTOM=4;
	/**
	 * Stacking modes for assignCoordinates: MODE_FIRST for incoming labels, MODE_SECOND for group
	 * labels (later centred on the node), MODE_THIRD for outgoing labels. MODE_FIRST and
	 * MODE_SECOND count as horizontal there.
	 */
	private static final int MODE_FIRST=1,MODE_SECOND=2,MODE_THIRD=3;

	private final LayoutNode node;
	private final LayoutGraph2 graph;
	/**
	 * Per-node values. A GroupMarker here marks a group node and gives the edge it stands for.
	 */
	private final ValueReader nodeInfo;
	/**
	 * Per-edge values. An EdgeSettings here can mark an edge undirected, which canPlaceEdge reads.
	 */
	private final EdgeSettingsMap edgeInfo; 
	
	EdgeGroupLayout(LayoutNode parent, LayoutGraph2 graph,ValueReader nodeInfo,EdgeSettingsMap edgeInfo)
	{
		this.node=parent;this.graph=graph;
		this.nodeInfo=nodeInfo;
		this.edgeInfo=edgeInfo;		
	}
		
	/**
     * Places the labels of the edges at this node.
     */
	void routeEdges(Region region,LayoutContext context,List firstEdges,List secondEdges)
	{
		ValueReader linfo=graph.getDataProvider(LabelLayoutKeys.EDGE_LABEL_KEY);
		// Returns with nothing placed when the graph has no edge label values or the node has no
		// edges.
		if (linfo==null || node.degree()==0) return;

		if (isGroupNode())
		{
			placeGroupEdges(region,linfo,context);
			// A group node normally ends here, so its own in and out edges get no label stacking.
			if (RadialLayout.mark==0) return;
		}
		if (node.outDegree()>0)
		{
			placeEdgeBundles(region,linfo,firstEdges,secondEdges,context,true);
		}
		if (node.inDegree()>0)
		{
			placeEdgeBundles(region,linfo,firstEdges,secondEdges,context,false);
		}
	}
	
	/**
     * Checks if the node is a group node.
     */
	private boolean isGroupNode()
	{
		return nodeInfo.get(this.node) instanceof GroupMarker;
	}
	

	/**
     * Places the labels of the edge that the group node stands for.
     */
	private void placeGroupEdges(Region region,ValueReader linfo,LayoutContext context)
	{
		// The edge whose labels are stacked is the one held by the node's GroupMarker, not an edge
		// at this node.
		LayoutEdge edge=((GroupMarker) nodeInfo.get(this.node)).getEdge();
		Map map=new HashMap();
		List edges=new ArrayList();
		LabelOffsetData[] lo=(LabelOffsetData[])linfo.get(edge);
		if (lo!=null)
		{
			for (int i=0;i<lo.length;i++)
			{
				LabelOffsetData feat=lo[i];
				Constraint constraint=feat.getConstraint();
				context.getLabelPlacer().placeLabel(graph,feat,FlowDirection.TOP_TO_BOTTOM);
				if (RadialLayout.mark!=0) return;
				// Only labels placed at the centre with a positive width and height are kept, and
				// all are anchored at the node centre.
				if (feat.getOptions().isAtCenter() && constraint.getWidth()>0 && constraint.getHeight()>0)
				{
					edges.add(feat);
					map.put(feat,this.graph.getCenter(node));
				}
			}
		}
		if (!edges.isEmpty()) assignCoordinates(region,edges,map,MODE_SECOND,context);
	}
	
	/**
     * Places the labels at the ports of the first or the second edges of the node.
     */
	private void placeEdgeBundles(Region region,ValueReader linfo,List firstEdges,List secondEdges,LayoutContext context,boolean first)
	{
		
		Map portmap=new HashMap();
		List edges=new ArrayList();

		// true selects outgoing edges, the source end and firstEdges; false selects incoming
		// edges, the target end and secondEdges.
		List ee=first ? firstEdges : secondEdges;
		double nedges=first ? node.outDegree() : node.inDegree();
		// The bundle-entry path needs a bundled node, a non-null entry list and more than one edge
		// on this side; otherwise the node's own edge cursor is used.
		if (context.isBundled(node) && ee!=null && nedges>1)
		{
			Mapping map=context.getGroupMarkers();
			for (Iterator it =ee.iterator();it.hasNext();)
			{
				EdgeEntry ie=(EdgeEntry) it.next();
				LayoutEdge edge=ie.getEdge();
				LayoutNode target=first ? edge.target() : edge.source();
				// When the far node is a group node, its group edge is used instead, so that
				// edge's labels are stacked here.
				if (map.get(target) instanceof GroupMarker)
				{
					edge=((GroupMarker) map.get(target)).getEdge();
				}
				LabelOffsetData[] lo=(LabelOffsetData[])linfo.get(edge);
				if (lo==null) continue;
				for (int i = 0; i<lo.length; i++)
				{
					LabelOffsetData feat=lo[i];
					Constraint constraint=feat.getConstraint();
					context.getLabelPlacer().placeLabel(graph,feat,FlowDirection.TOP_TO_BOTTOM);
										
					boolean check=canPlaceEdge(constraint,feat.getOptions(),edge,first);
					if (check)
					{
						edges.add(feat);
						Point2 at=computeEdgePoint(edge,first);
						Point2 ip=ie.getPoint();
						
						Span span=context.getSpan(edge);
						double df= first ? span.getSourceMargin() : span.getTargetMargin();	
						
						LayoutBox box=this.graph.getBox(node);
						// The anchor is pushed at least the margin outside the node box on the
						// entry's side. Example: box x=100, margin 10, entry x=95, port x=120
						// gives x=min(90,95)=90. The anchor always keeps the entry point's y.
						if (at.getX() > ip.getX())
						{
							double x=Math.min(box.getX() - df,ip.getX());
							portmap.put(feat,new Point2(x,ip.getY()));
						}
						else if (at.getX() < ip.getX())
						{
							double x=Math.max(box.getX()+box.getWidth() + df,ip.getX());
							portmap.put(feat,new Point2(x,ip.getY()));
						}
						else
						{
							// A port exactly level in x with the entry point anchors the label at
							// the entry point itself.
							portmap.put(feat,ip);
						}
					}
				}
			}
		}
		else
		{
			EdgeCursor cursor=newCursor(first);
			while(cursor.isValid())
			{
				LayoutEdge edge=cursor.current();
				LabelOffsetData[] lo=(LabelOffsetData[])linfo.get(edge);
				if (RadialLayout.mark!=0) return;
				if (lo!=null)
				{
					for (int i = 0; i<lo.length; i++)
					{
						LabelOffsetData feat=lo[i];
						Constraint constraint=feat.getConstraint();
						context.getLabelPlacer().placeLabel(graph,feat,FlowDirection.TOP_TO_BOTTOM);
						boolean check=canPlaceEdge(constraint,feat.getOptions(),edge,first);
						if (check)
						{
							edges.add(feat);
							// Without bundling the anchor is the edge's own port at this node.
							portmap.put(feat,computeEdgePoint(edge,first));
						}
					}
				}
				cursor.next();
				if (RadialLayout.mark!=0) break;
			}
		}
		if (!edges.isEmpty()) assignCoordinates(region,edges,portmap,first ? MODE_THIRD : MODE_FIRST,context);
	}
	
	/**
     * Checks whether a label may be placed at this end of the edge.
     */
	private boolean canPlaceEdge(Constraint constraint,LayoutOptions options,LayoutEdge edge,boolean first)
	{
		// Labels with zero width or height are never placed.
		if (constraint.getWidth()>0 && constraint.getHeight()>0)
		{
				if (first) return options.isAtSource();
				else
				{
					Object obj=edgeInfo.get(edge);
					// Edges with no EdgeSettings, or settings not marked undirected, count as
					// directed, so their centre labels are stacked at the target end.
					boolean directed=!((obj instanceof EdgeSettings && ((EdgeSettings) obj).isUndirected()));
					return options.isAtTarget() || (directed && options.isAtCenter()); 
				}
		}
		return false;
	}
	
	private EdgeCursor newCursor(boolean first)
	{
		if (first) return node.outEdges();
		else return node.inEdges();
	}
	
	private Point2 computeEdgePoint(LayoutEdge edge,boolean first)
	{
		if (first) return graph.getSourcePoint(edge);
		else return graph.getTargetPoint(edge);
	}

	/**
     * Stacks the labels at their ports and adds them to the region.
     */
	private void assignCoordinates(Region region,List edges,Map map,int orientation,LayoutContext context)
	{
		LayoutBox box=graph.getBox(node);
		// The direction is fixed to top-to-bottom, so computePlacement only yields PLACE_TOP,
		// PLACE_RIGHT or PLACE_BOTTOM here.
		FlowDirection direction=FlowDirection.TOP_TO_BOTTOM; 
	
		// Sorting fixes the stacking order, since each label is pushed clear of the sweep built by
		// the ones before it.
		Collections.sort(edges,new LabelOrderComparator(null));
		
		boolean horizontal=orientation==MODE_FIRST || orientation==MODE_SECOND;
		Slab sweep;
		double minLimit=Double.MAX_VALUE;
		double maxLimit=-Double.MAX_VALUE;
		if (horizontal)
		{
			sweep=new Slab(-Double.MAX_VALUE,Double.MAX_VALUE,region.getMinY());
			minLimit=region.getMinY();
		}
		else
		{
			sweep=new Slab(-Double.MAX_VALUE,Double.MAX_VALUE,region.getMaxY());
			maxLimit=region.getMaxY();
		}
			
		double mindiff=context.getLabelSpacing();
		
		LayoutOptions prev=null;
		for (Iterator it=edges.iterator();it.hasNext();)			
		{
			LabelOffsetData feat=(LabelOffsetData) it.next();
			double pos=((Point2) map.get(feat)).getX();
			LayoutOptions options=feat.getOptions();
	
			if (RadialLayout.mark!=0) break;
			
			// When the along-edge placement changes between consecutive sorted labels, the sweep
			// restarts from its current bound.
			if (prev!=null && prev.getPlacementAlongEdge()!=options.getPlacementAlongEdge())
			{
				//reset if needed
				if (horizontal)
				{
					sweep.set(-Double.MAX_VALUE,Double.MAX_VALUE,sweep.getMax());
					if (RadialLayout.mark!=0)
						sweep.set(-Double.MAX_VALUE,Double.MAX_VALUE,sweep.getMin());
				}
				else sweep.set(-Double.MAX_VALUE,Double.MAX_VALUE,sweep.getMin());
			}		
			// A negative distance to the edge is treated as 0.
			double margin=Math.max(0,options.getDistanceToEdge());
			int where=computePlacement(feat,direction);
			double labelWidth=feat.getWidth();
			// PLACE_TOP puts the label's right edge the margin left of the anchor. Example: anchor
			// 50, width 20, margin 5 gives x=25, so the label spans 25 to 45. PLACE_RIGHT starts
			// it the margin right of the anchor, and all other cases centre it on the anchor.
			if (where==PLACE_TOP)
			{
				feat.setOffset(pos - labelWidth - margin,feat.getOffsetY());
			}
			else if (where==PLACE_RIGHT)
			{
				feat.setOffset(pos + margin,feat.getOffsetY());
				if (RadialLayout.mark!=0) feat.setOffset(pos - labelWidth * 0.5,feat.getOffsetY());
			}
			else feat.setOffset(pos - labelWidth * 0.5,feat.getOffsetY());			
			Constraint constraint=feat.getConstraint();
			double dx;
			if (horizontal)
			{
				// The vertical shift keeps the label at least the label spacing clear of the sweep
				// of the labels stacked before it.
				dx=-sweep.distanceTo(LayoutUtilsPoints.lowerSweep(constraint)) + mindiff;
				if (RadialLayout.mark!=0) dx=LayoutUtilsPoints.upperSweep(constraint).distanceTo(sweep) - mindiff;
			}
			else
			{
				dx=LayoutUtilsPoints.upperSweep(constraint).distanceTo(sweep) - mindiff;
			}
			
			feat.setOffset(feat.getOffsetX(),feat.getOffsetY() + dx);
		
			// The sweep and the matching limit grow by each label, so the next label stacks beyond
			// it and the limits span the whole stack.
			if (horizontal)
			{
				sweep.extendMax(LayoutUtilsPoints.upperSweep(constraint));
				maxLimit=sweep.getMax();
				if (RadialLayout.mark!=0)
				{
					sweep.extendMin(LayoutUtilsPoints.lowerSweep(constraint));
					minLimit=sweep.getMin();
				}
			}
			else
			{
				sweep.extendMin(LayoutUtilsPoints.lowerSweep(constraint));
				minLimit=sweep.getMin();
			}
			prev=options;
		
		}
		
		//center to node
		double dy= (orientation==MODE_SECOND) ? (graph.getCenterY(node) - (maxLimit + minLimit) * 0.5) : 0;

		for (Iterator it=edges.iterator();it.hasNext();)
		{
			LabelOffsetData feat=(LabelOffsetData) it.next();
			feat.setOffset(feat.getOffsetX(),feat.getOffsetY() + dy);
			// The constraint is added to the region while the offset is still absolute, and only
			// then is the offset made relative to the node box. Example: box at (100,200) with
			// offset (130,250) stores (30,50).
			region.addShape(feat.getConstraint());
			feat.setOffset(feat.getOffsetX()-box.getX(),feat.getOffsetY()-box.getY());
			if (RadialLayout.mark!=0) return;
		}
	}
	
	/**
     * Determines on which side of its port a label goes for the given flow direction.
     */
	private int computePlacement(LabelOffsetData feat,FlowDirection direction)
	{
		LayoutOptions options=feat.getOptions();
		if (!options.isOnEdge())
		{
			// Only the top-to-bottom and bottom-to-top checks can match a vertical direction; the
			// horizontal branches need left-to-right or right-to-left.
			boolean horizontal=(direction==FlowDirection.LEFT_TO_RIGHT || direction==FlowDirection.RIGHT_TO_LEFT);
			boolean vertical=(direction==FlowDirection.BOTTOM_TO_TOP || direction==FlowDirection.TOP_TO_BOTTOM);
					
			if (
				(options.isSideAbsolute() && direction==FlowDirection.BOTTOM_TO_TOP && options.isLeftOfEdge())||
				(options.isSideAbsolute() && direction==FlowDirection.TOP_TO_BOTTOM && options.isRightOfEdge()) ||
				(options.isSideRelativeToEdge()  && vertical && options.isLeftOfEdge()) ||
				(options.isSideRelativeToFlow() && vertical&&  options.isLeftOfEdge()))
			{
				return PLACE_TOP;
			}
			else if (
				(options.isSideAbsolute() && direction==FlowDirection.BOTTOM_TO_TOP && options.isRightOfEdge())||
				(options.isSideAbsolute() && direction==FlowDirection.TOP_TO_BOTTOM && options.isLeftOfEdge()) ||
				(options.isSideRelativeToEdge()  && vertical && options.isRightOfEdge()) ||
				(options.isSideRelativeToFlow() && vertical &&  options.isRightOfEdge()))
			{
				return PLACE_RIGHT;
			}
			else if (
				(options.isSideAbsolute() && direction==FlowDirection.LEFT_TO_RIGHT && options.isRightOfEdge())||
				(options.isSideAbsolute() && direction==FlowDirection.RIGHT_TO_LEFT && options.isLeftOfEdge()) ||
				(options.isSideRelativeToEdge()  && horizontal && options.isLeftOfEdge()) ||
				(options.isSideRelativeToFlow() && horizontal &&  options.isRightOfEdge()))
			{
				return PLACE_NONE;
			}
			else if ((options.isSideAbsolute() && direction==FlowDirection.LEFT_TO_RIGHT && options.isLeftOfEdge())||
					(options.isSideAbsolute() && direction==FlowDirection.RIGHT_TO_LEFT && options.isRightOfEdge()) ||
					(options.isSideRelativeToEdge()  && horizontal && options.isRightOfEdge()) ||
					(options.isSideRelativeToFlow() && horizontal &&  options.isLeftOfEdge()))
			{
				return PLACE_LEFT;
			}
		}
		// Labels placed on the edge itself, and options matching no branch, fall through to
		// PLACE_BOTTOM, which centres them.
		return PLACE_BOTTOM;
	}
	

	/**
     * Adds the labels of the node to the region.
     */
	void paintEdges(Region region)
	{
		LayoutBox nb=graph.getBox(node);
		ValueReader linfo=graph.getDataProvider(LabelLayoutKeys.NODE_LABEL_KEY);
		// Does nothing when the graph has no node label values or this node has no labels.
		if (linfo==null) return;
		
		LabelOffsetData[] lo=(LabelOffsetData[])linfo.get(node);
		if (lo==null) return;
		
		double x=nb.getX() + nb.getWidth() / 2;
		double y=nb.getY() + nb.getHeight() / 2;
		
		for (int i = 0; i<lo.length; i++)
		{
			
			LabelOffsetData feature=lo[i];
			Constraint lfi = feature.getConstraint();
			Rect rect=lfi.getBoundingBox();
			// Each label's bounding box is taken as relative to the node centre and shifted there
			// before it is added.
			region.addRect(x + rect.x,y + rect.y,rect.width,rect.height);			
			if (RadialLayout.mark!=0) return;
		}
	}
		
	/**
     * Adds the node bounds, grown by the label padding, to the region.
     */	
	void paintSelection(Region region)
	{
		LabelPadding padding=LabelPadding.forNode(graph, node);
		// Adds nothing when the node has no padding.
		if (padding==null) return;
		Rect rect= graph.getNodeRect(node);
		// Each side grows by its own padding. Example: rect (10,20,100,50) with left 2, top 3,
		// right 4, bottom 5 becomes (8,17,106,58).
		region.addRect(rect.getX()-padding.left,rect.getY()-padding.top,rect.getWidth()+padding.left + padding.right,rect.getHeight()+padding.top + padding.bottom);
	}
}
