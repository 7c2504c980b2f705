package diagram.view;

import app.geom.hull.Point2;
import app.graph.ComparatorUtil;

import java.awt.geom.Point2D;

/**
 * An abstract anchor rule with a weight, a style and optional user data.
 * Whether a rule matches a point is decided by
 * {@link #matches(Point2, Point2, byte)}, the resulting location is computed
 * by {@link #locate(Point2, Point2D.Double, byte)}. Rules are ordered by
 * their weight.
 * 
 * @see Comparable
 */
public abstract class AnchorRule implements Comparable {
    /**
     * Weight alone decides the ordering in compareTo.
     */
    private double weight;
    private Animation style;

    /**
     * Result bit of {@link #locate(Point2, Point2D.Double, byte)}.
     */
    public static final byte SIDE_LEFT = 0x01;

    /**
     * Result bit of {@link #locate(Point2, Point2D.Double, byte)}.
     */
    public static final byte SIDE_RIGHT = 0x02;

    /**
     * Both {@link #SIDE_LEFT} and {@link #SIDE_RIGHT}.
     */
    public static final byte SIDE_BOTH = SIDE_LEFT | SIDE_RIGHT;
    
    /**
     * Result of {@link #locate(Point2, Point2D.Double, byte)} with no bit set.
     */
    public static final byte SIDE_NONE = 0x00;

    private Object userData;

    /**
     * Default anchor rule with weight zero. Its style is used by rules that
     * are constructed without one.
     * 
     * @see FixedAnchor
     * @see #getStyle(RenderContext, Point2)
     */
    public static final AnchorRule DEFAULT = new FixedAnchor( 0.0, new BlankOverlay() );

    /**
     * Constructs a new anchor rule with the given weight and the default
     * style.
     * 
     * @param weight  the weight used for ordering
     */
    protected AnchorRule( double weight ) {
        // Passes a null style, so the default style is used.
        this( weight, null );
    }

    /**
     * Constructs a new anchor rule with the given weight and style.
     * 
     * @param weight  the weight used for ordering
     * @param style   the style, or <code>null</code> for the default style
     */
    protected AnchorRule( double weight, Animation style ) {
        this( weight, style, null );
    }

    /**
     * Constructs a new anchor rule with the given weight, style and user data.
     * 
     * @param weight   the weight used for ordering
     * @param style    the style, or <code>null</code> for the default style
     * @param userData arbitrary user data
     */
    protected AnchorRule( double weight, Animation style, Object userData ) {
        this.weight = weight;
        // A null style takes DEFAULT's style, which is read with a null context and point. DEFAULT
        // must itself be built with a non-null style, because this line runs while DEFAULT is
        // being constructed and the field is still null.
        this.style = style != null ? style : DEFAULT.getStyle( null, null );
        this.userData = userData;
    }

    /**
     * Retrieves the user data of this rule.
     * 
     * @return the user data
     * @see #setUserData(Object)
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * Sets the user data of this rule.
     * 
     * @param userData the user data
     * @see #getUserData()
     */
    protected void setUserData( Object userData ) {
        // Only subclasses and this package can change the data; reading it is public.
        this.userData = userData;
    }

    /**
     * Retrieves the weight of this rule, as used by
     * {@link #compareTo(Object)}.
     * 
     * @return the weight
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Predicates whether this rule matches for the given points.
     * 
     * @param ring the point this rule is applied to
     * @param candidate the point to check
     * @param events the current event bits
     * @return <code>true</code> if the rule matches
     */
    public abstract boolean matches( final Point2 ring, Point2 candidate, byte events );

    /**
     * Computes the location for the given point into <code>candidate</code>.
     * 
     * @param ring the point this rule is applied to
     * @param candidate receives the location
     * @param events the current event bits
     * @return the resulting event bits
     */
    public abstract byte locate( final Point2 ring, Point2D.Double candidate, byte events );
    
    /**
     * Compares the weights of this rule and the given rule.
     * 
     * @param o the rule to compare with
     * @return an integer less than, equal to, or greater than zero as this
     *         weight is less than, equal to, or greater than the other
     */
    public int compareTo( Object o ) {
        // Throws ClassCastException for anything that is not an AnchorRule. Rules with equal
        // weight compare as 0 even when their styles or data differ.
        AnchorRule ar = (AnchorRule)o;
        return ComparatorUtil.compare( getWeight(), ar.getWeight() );
    }
    
    /**
     * Retrieves the style of this rule.
     * 
     * @param rc   the render context
     * @param ring  the point the rule is applied to
     * @return the style
     * @see #DEFAULT
     */
    public Animation getStyle( RenderContext rc, Point2 ring ) {        
        // Both arguments are ignored here; the style fixed at construction is always returned.
        return style;
    }

    /**
     * Creates a new weighted anchor rule.
     * 
     * @param weight  the weight used for ordering
     * @param style   the style, or <code>null</code> for the default style
     * @param horizontal the orientation of the offset
     * @param offset  the offset
     * @return a new anchor rule
     */
    public static AnchorRule create( double weight, Animation style, boolean horizontal, double offset ) {
        // The rule carries no user data.
        return new WeightedAnchorRule( weight, style, horizontal, offset, null );
    }

    /**
     * Creates a new weighted anchor rule carrying user data.
     * 
     * @param weight   the weight used for ordering
     * @param style    the style, or <code>null</code> for the default style
     * @param horizontal the orientation of the offset
     * @param offset   the offset
     * @param userData arbitrary user data
     * @return a new anchor rule
     */
    public static AnchorRule createWithUserData( double weight, Animation style, boolean horizontal, double offset, Object userData ) {
        return new WeightedAnchorRule( weight, style, horizontal, offset, userData );
    }

    /** The press point of the edit mode a rule snaps for. */
    static Point2 getPressPointOf( OrthogonalEdgeEditMode mode ) {
        return OrthogonalEdgeEditMode.getPressPointOf( mode );
    }
}
