// Stand-in for the graph library's absent core: a GraphML input handler of GraphMLHandler; leaves every node unread.
package C.o.C.R;

import org.w3c.dom.Node;
import org.w3c.dom.Element;
import app.graphml.parse.core.ReadContext;
import app.graphml.parse.core.LocationModelReader;
import app.io.graphml.read.ReaderContext;

public class PortInputHandler implements LocationModelReader {
	public void read(ReaderContext context) {
	}

  // members the graph API wrapper PortConstraintInputHandlerImpl calls
  public boolean acceptKey(org.w3c.dom.Element p0) { return false; }
  public Object /*ParsePrecedence*/ getPrecedence() { return null; }
  public void parseData(ReadContext p0, org.w3c.dom.Node p1) throws java.lang.Throwable { }
  public void applyDefault(ReadContext p0) throws java.lang.Throwable { }
}
