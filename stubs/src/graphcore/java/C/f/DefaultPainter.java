// Stand-in for the graph library's absent core: DefaultPainter
package C.f;

public class DefaultPainter {
}
