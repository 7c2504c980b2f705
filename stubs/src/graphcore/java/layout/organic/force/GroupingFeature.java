// Stand-in for the graph library's absent core: the fixed-group feature of the generic force layouter
package layout.organic.force;

public class GroupingFeature {
}
