// Stand-in for the graph library's absent core: the resource resolver behind ResourceResolverImpl (no member is called).
package C.m;

import app.graph.Action2;
import app.graph.ValueConverter;
import app.graph.Visitor;
import app.graph.RandomSource;
import app.graph.StepCounter;
import app.svg.namespaces.VersionInfo;
import app.graph.ConverterFactory;
import app.graph.Pair2;
import app.graph.MutableValue;
import app.base.MutablePoint;
import app.base.PointValue;
import app.graph.DoubleListener;
import app.graph.Value;
public class U {
}
