// Stand-in for the graph library's absent core: the core behind GraphicsSerializationToolkitImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

public class RadialConfig {

}
