// Stand-in for the graph library's absent core: the split context of the organic layouter
package layout.organic.cage;

public class SplitContext {
}
