// Stand-in for the graph library's absent core: AutoRotationLabelModelSerializer
package C.f;

public class AutoRotationLabelModelSerializer {
}
