// Stand-in for the graph library's absent core: OldLayerer, a type the graph API wrappers hand on (no member is called).
package app.layout.hierarchic;

public class OldLayerer {
}
