package layout.organic.force;

/**
 * The group state shared by the radius calculator (same as {@link GroupLayouter}).
 */
public class GroupingStage extends GroupLayouter {
}
