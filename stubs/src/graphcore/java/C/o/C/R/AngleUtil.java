// Stand-in for the graph library's absent core: a GraphML read context GraphMLHandler creates for view graphs.
package C.o.C.R;

import app.graphml.parse.core.ReadContext;

public class AngleUtil extends ReadContext {
}
