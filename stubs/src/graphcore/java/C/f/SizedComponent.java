// Stand-in for the graph library's absent core: SizedComponent
package C.f;

public class SizedComponent {
}
