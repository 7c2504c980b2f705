// Stand-in for the graph library's absent core: the core behind GenericNodeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

import app.graphml.parse.core.ReadContext;
import diagram.view.SizedComponent;
import org.w3c.dom.Node;

public class NodeConfigurationFactory {
  public void createConfiguration(org.w3c.dom.Node p0, SizedComponent p1, ReadContext p2) { }
}
