// Stand-in for the graph library's absent core: the nested layout style (its own configuration is absent; it configures as the base style)
package app.routing.polyline;

public class BaseField extends LayoutStyle {
}
