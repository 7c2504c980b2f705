// Stand-in for the graph library's absent core: the core behind EdgeLabelDeserializerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

import app.io.graphml.read.ReaderContext;

public class M {
  public void onHandleDeserialization(ReaderContext p0) throws Throwable { }
}
