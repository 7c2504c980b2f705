// Stand-in for the graph library's absent core: GraphExtension
package C.f.extension;

public class GraphExtension {

    /** The extension of the graph; no graph carries one here. */
    public static GraphExtension lookup(Object graph) {
        return null;
    }
}
