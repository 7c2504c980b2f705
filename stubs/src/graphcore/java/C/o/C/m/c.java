// Stand-in for the graph library's absent core: c, a type the graph API wrappers hand on (no member is called).
package C.o.C.m;

import app.io.graphml.write.WriterContext;
import app.graphml.parse.writer.GraphMLWriter;
import app.graphml.parse.writer.WriteContext;
public class c {
}
