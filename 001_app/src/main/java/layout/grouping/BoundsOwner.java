package layout.grouping;

/**
 * The owner a bound target reports to (identity only).
 */
public class BoundsOwner {
}
