// Stand-in for the graph library's absent core: RealizerFactory
package C.f;

public class RealizerFactory {
}
