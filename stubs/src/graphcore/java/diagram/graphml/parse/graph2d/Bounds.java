// Stand-in for the graph library's absent core: the core behind GenericEdgeRealizerSerializerImpl (called members only; holds what it is given, computes nothing).
package diagram.graphml.parse.graph2d;

import app.graphml.parse.core.ReadContext;
import diagram.view.AnnotatedElement;
import org.w3c.dom.Node;

public class Bounds {
  public void createConfiguration(org.w3c.dom.Node p0, AnnotatedElement p1, ReadContext p2) { }
}
