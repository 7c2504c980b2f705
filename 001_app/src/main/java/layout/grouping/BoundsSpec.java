package layout.grouping;

/**
 * The group bounds calculator under the name the grouping layouter gives it.
 */
public interface BoundsSpec extends app.layout.grouping.GroupBoundsProvider {
}
