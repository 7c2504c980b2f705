// Stand-in for the graph library's absent core: LabelCandidate2, a type the graph API wrappers hand on (no member is called).
package app.layout;

public class LabelCandidate2 {
}
