// Stand-in for the graph library's absent core: o, a type the graph API wrappers hand on (no member is called).
package C.o.Z;

import app.xml.config.ConfigItemParser;
import app.xml.config.DocumentWriter;
import app.xml.config.ConfigListener;
import app.xml.config.GraphSerializer;
public class o {
}
