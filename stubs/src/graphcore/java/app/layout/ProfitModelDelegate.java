// Stand-in for the graph library's absent core: ProfitModelDelegate, a type the graph API wrappers hand on (no member is called).
package app.layout;

public class ProfitModelDelegate {
}
