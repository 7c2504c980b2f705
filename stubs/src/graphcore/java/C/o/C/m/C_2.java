// Stand-in for the graph library's absent core: C_2, a type the graph API wrappers hand on (no member is called).
package C.o.C.m;

import app.io.graphml.write.WriterContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;
public class C_2 {
}
