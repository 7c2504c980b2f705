// Stand-in for the graph library's absent core: m8, a type the graph API wrappers hand on (no member is called).
package C.f;

public class m8 {
}
