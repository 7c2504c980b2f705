// Stand-in for the graph library's absent core: the NodeStyleLayout layout module that owns the readable mappers and filters beside it
package app.routing.polyline;

public class NodeStyleLayout {
}
