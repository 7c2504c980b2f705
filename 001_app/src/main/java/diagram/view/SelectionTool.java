package diagram.view;

import app.geom.hull.Constraint;
import app.geom.hull.LineSegment;
import app.geom.hull.Point2;
import app.layout.extras.Binding;
import app.layout.extras.EdgeStyleHolder;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.Navigable;

/** <p>Moves the port of a label binding while it is dragged and
    snaps it to a nearby candidate port when the drag ends. */

class SelectionTool implements EditObserver{
    /**
     * Edge policy used to find ports
     */
    private EdgePolicy owner;
    /**
     * Handle shown during the drag, or null.
     */
    private ResizeHandle handle;
    /**
     * Center of the binding's bounds when the drag started.
     */
    private Point2 startPoint;
    /**
     * Bounds of the binding when the drag started
     */
    private Constraint startRect;
    /**
     * Port at the start of the drag, and the current port.
     */
    private PortParams startNode, currentNode;
    /**
     * Position of the event that started the drag.
     */
    private double anchorX, anchorY;
    SelectionTool(EdgePolicy owner){
        this.owner = owner;
    }
    /**
     * Records the start state of the drag.
     * @param evt the event that starts the drag
     */
    public void onInsert(GraphEditEvent evt) {
        this.anchorX = evt.getX();
        this.anchorY = evt.getY();
        // The event type must be a LabelBinding; any other type throws ClassCastException.
        LabelBinding anchor = (LabelBinding)evt.getType();
        startRect = anchor.getBoundsRect();
        startPoint = startRect.getCenter();
        Object o = anchor.getPort();
        // The start and current ports begin equal. A port that is not a PortParams falls back to
        // the owner's default port.
        startNode = currentNode = (o instanceof PortParams)? (PortParams)o : owner.defaultPort();
        GraphHolder tracker = evt.getHolder();
        // A handle is kept only if the holder offers one. Otherwise handle stays null, and
        // onRemove checks for that.
        if(tracker.hasHandle()) {
            handle = tracker.createHandle();
            handle.setStyle(tracker.style);
            handle.start(new Point2(this.anchorX, this.anchorY), (LabelBinding)evt.getType());
            if(!Diagram.disabled) return;
        }
        handle = null;
    }
    /** Ends the drag and moves the binding to the chosen port.
     * @param evt the event that ends the drag
     */    
    public void onRemove(GraphEditEvent evt) {
        NodeLayoutContext ctx = new NodeLayoutContext(this, evt);
        AnchorCandidate curr = null;
        if(evt.isAnimated()) {
            // Routed edges whose shape has a single port search near the shape's anchor. All other
            // edges search for ports and compare the candidate ports.
            curr =  hasSingleRoute(((LabelBinding)evt.getType()).getEdge())?
                computeCandidate(ctx) : computeAlternate(ctx);
            LayoutNodeList nodes = new LayoutNodeList();
            // With no candidate, the position computed by the context is used.
            if(curr == null) {
                ctx.updatePosition();
                if(Diagram.disabled) {
                    nodes.add(curr);
                    ctx.position = curr.getPort();
                }
            }
            else{
                nodes.add(curr);
                ctx.position = curr.getPort();
            }
            // final_anchor is where the chosen nodes place the binding. If it lies farther than
            // the tolerance from the bounds' center, the port is snapped again around it.
            Point2 final_anchor = ctx.transformPoint(nodes);
            Constraint res = ctx.computeBounds();            
            double height = ctx.height();
            // The tolerance shrinks as height grows. For example, height 20 gives 0.1 / 20 =
            // 0.005, while any height under 1 uses 0.1 itself.
            double ratio = (height < 1.0)? 0.1 : 0.1 / height;
            if(Point2.distance(res.getCenter(), final_anchor) > ratio) {
                BaseShape sh = ctx.owner.getShape();
                ctx.bounds.setCenter(final_anchor);
                ctx.position = ctx.policy.snapPort(
                        ctx.bounds, sh, sh.getSource(),
                        sh.getTarget());
                // The returns on this path set the port without calling handle.finish below.
                if(!Diagram.disabled) {
                    currentNode = ctx.position;
                    ctx.owner.setPort(ctx.position);
                    return;
                }
            }else {
                currentNode = ctx.position;
                ctx.owner.setPort(ctx.position);
                return;                
            }            
        }        
        // The handle is finished only if onInsert kept one.
        if(handle != null)
            handle.finish();
        ctx.updatePosition();
        currentNode = ctx.position;
        ctx.owner.setPort(ctx.position);
    }
    /**
     * Whether the edge is routed and its shape has exactly one port.
     */
    private boolean hasSingleRoute(LayoutEdge edge){
        // The edge's graph must be a Graph2.
        BaseShape shape = ((Graph2)edge.getGraph()).shapeOf(edge);
        return edge.isRouted() && shape.getPortCount() == 1;
    }
    /**
     * Terminate all state
     */
    public void onUpdate(GraphEditEvent evt) {
        clearState();
    }
    /**
     * Discard all owner state
     */
    public void onClear() {
        clearState();
    }
    private void clearState(){
        handle = null;
        startRect = null;
        startNode = null;
        currentNode = null;
    }
    /**
     * Finds a port near the anchor of the binding's shape.
     * @param ctx the layout context.
     * @return the candidate, or null if the bounds are too far
     *         from the anchor.
     */
    private AnchorCandidate computeCandidate(NodeLayoutContext ctx){
        // The search radius comes from the context's aspect ratio. A bounds center at or beyond it
        // from the anchor yields null.
        double initialRadius = ctx.aspectRatio();                     
        
        EdgePolicy policy = ctx.policy;         
        Constraint bounds = ctx.bounds;
        BaseShape s = ctx.owner.getShape();
        // The port search starts from the port held when the drag started.
        PortParams candidate = policy.findPort(bounds, s, startNode, (byte)0);
        Point2 anchor = s.getAnchor().getCenter();
        double x2 = Point2.distance(bounds.getCenter(), anchor); 
        if(x2 < initialRadius) {
            // The shape covers only the anchor point.
            ArrowShape shape = new ArrowShape();
            shape.include(anchor);            
            shape.setSizer(ctx.sizer);            
            return new AnchorCandidate(candidate, anchor, shape);
        }
        return null;
    }
    
    /**
     * Whether both ports have the same index, counted modulo n
     * for negative values, and the same anchor type.
     */
    private static boolean sameCell(Object l, Object c, int n){
        // A negative index wraps once. With n = 4, index -1 becomes 3, so -1 and 3 match. Values
        // below -n stay negative.
        PortParams a = (PortParams)l;
        int i = a.getIndex();
        i = (i < 0)? i + n : i;        
        PortParams b = (PortParams)c;
        int j = b.getIndex();
        j = (j < 0)? j + n : j;
        return i == j && a.getAnchorType() == b.getAnchorType();
    }
    /**
     * Finds a port near the bounds and prefers the closest
     * candidate port of the same cell.
     * @param ctx the layout context.
     * @return the candidate, or null if the bounds are too far
     *         from the located port.
     */
    private AnchorCandidate computeAlternate(NodeLayoutContext ctx){  
        double initialRadius = ctx.aspectRatio();       
        EdgePolicy policy = ctx.policy;
        // The search starts from the context's rotation port, not from startNode.
        PortParams router = ctx.rotation;        
        Constraint nodeBounds = ctx.bounds;
        LabelBinding owner = ctx.owner;
        BaseShape s = owner.getShape();        
        Diagram view = s.getSource(), edges = s.getTarget();            
        PortParams candidate = policy.findPort(nodeBounds, 
                s, router, (byte)0);
        
        Point2 position = policy.locate(nodeBounds.getRect(), 
                s, view, edges, candidate).getCenter();
        LineSegment line = candidate.getSegment();
        ArrowShape shape = null;
        // Without a segment there is no shape, and then no alternative port can be chosen below.
        if(line != null) {
            Point2 start = line.getStart(), end = line.getEnd();
            shape = new ArrowShape(start.getX(), start.getY(), end.getX(), end.getY());    
            shape.setSizer(ctx.sizer);
        }
        double sum = Point2.distance(nodeBounds.getCenter(), position);
        if(sum < initialRadius) {
            EdgeStyleHolder temp = new EdgeStyleHolder();
            temp.setPort(candidate);
            temp.setPolicy(policy);
            temp.setBounds(nodeBounds);
            temp.setModel(owner.getModel());
            LayoutNodeList positions = policy.candidatePorts(temp, s, view, edges);
            // Alternatives must lie within half the radius of position. Each closer match lowers
            // the limit, so the nearest same-cell port wins.
            double initRadius = initialRadius * 0.5;
            Binding candidateB = null, temp2 = null;            
            if(positions != null && !positions.isEmpty()){
                // One more than the segment count; used to wrap negative port indices.
                int n = s.getSegmentCount()+1;
                for(Navigable it = positions.cursor(); it.ok();){
                    temp2 = (Binding)it.current();
                    Point2 p = temp2.getBounds().getCenter();
                    // Every same-cell port widens the shape, whether it is chosen or not.
                    if(shape != null
                    &&  sameCell(candidate, temp2.getPort(), n)){
                        shape.include(p);
                        sum = Point2.distance(p, position);
                        if(sum < initRadius) {
                            candidateB = temp2;
                            initRadius = sum;
                        }
                    }
                    // The cursor advances only here, because the for header has no step.
                    it.next();
                }
            }
            if(candidateB != null){
                PortParams c = (PortParams)candidateB.getPort();
                return new AnchorCandidate( c, candidateB.getBounds().getCenter(), shape);
            }
            // When no closer same-cell port exists, the located candidate is used.
            return new AnchorCandidate(candidate, position, shape);            
        }        
        return null;        
    }      
    static double anchorXOf(SelectionTool tool){
        return tool.anchorX;
    }
    static double anchorYOf(SelectionTool tool){
        return tool.anchorY;
    }
    static Point2 startPointOf(SelectionTool tool){
        return tool.startPoint;
    }
    static EdgePolicy ownerOf(SelectionTool tool){
        return tool.owner;
    }
    static PortParams currentNodeOf(SelectionTool tool){
        return tool.currentNode;
    }
    static PortParams startNodeOf(SelectionTool tool){
        return tool.startNode;
    }
    static ResizeHandle handleOf(SelectionTool tool){
        return tool.handle;
    }
    static Constraint startRectOf(SelectionTool tool){
        return tool.startRect;
    }

    // the names the layout context reads the drag state by
    static double getAnchorX(SelectionTool tool){
        return anchorXOf(tool);
    }
    static double getAnchorY(SelectionTool tool){
        return anchorYOf(tool);
    }
    static Point2 getStartPoint(SelectionTool tool){
        return startPointOf(tool);
    }
    static EdgePolicy getOwner(SelectionTool tool){
        return ownerOf(tool);
    }
    static PortParams getCurrentNode(SelectionTool tool){
        return currentNodeOf(tool);
    }
    static PortParams getStartNode(SelectionTool tool){
        return startNodeOf(tool);
    }
    static ResizeHandle getHandle(SelectionTool tool){
        return handleOf(tool);
    }
    static Constraint getStartRect(SelectionTool tool){
        return startRectOf(tool);
    }
}
