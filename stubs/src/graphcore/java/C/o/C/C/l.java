// Stand-in for the graph library's absent core: the core behind AbstractNodeLayoutSerializerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.C;

import app.io.graphml.write.WriterContext;
import app.io.graphml.read.ReaderContext;
public class l {

  // members the graph API wrapper AbstractNodeLayoutSerializerImpl calls
  public String getName() { return null; }
  public String getNamespaceURI() { return null; }
  public String getNamespacePrefix() { return null; }
  public void onHandleDeserialization(ReaderContext p0) throws Throwable { }
  public void onHandleSerialization(WriterContext p0) throws Throwable { }
}
