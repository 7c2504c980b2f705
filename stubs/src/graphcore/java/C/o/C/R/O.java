// Stand-in for the graph library's absent core: the core behind EdgeLabelSerializerImpl (called members only; holds what it is given, computes nothing).
package C.o.C.R;

import app.io.graphml.write.WriterContext;

public class O {
  public void onHandleSerialization(WriterContext p0) throws Throwable { }
}
