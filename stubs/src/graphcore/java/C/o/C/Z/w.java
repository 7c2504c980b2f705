// Stand-in for the graph library's absent core: w, a type the graph API wrappers hand on (no member is called).
package C.o.C.Z;

import app.io.graphml.read.ReaderContext;
import app.graphml.parse.core.ReadContext;
public class w {
}
