// Stand-in for the graph library's absent core: SingleComponentLayerer, a type the graph API wrappers hand on (no member is called).
package app.layout.hierarchic.incremental;

public class SingleComponentLayerer {
}
