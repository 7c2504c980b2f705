// Stand-in for the graph library's absent core: the owner of the readable EdgeDirectionSupport helpers
package app.layout.extras;

public class EdgeDirectionSupport {
}
