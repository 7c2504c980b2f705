// Stand-in for the graph library's absent core: the group strategy of the channel router's strategy layout
package app.layout.extras.routing;

public class GroupStrategy {
}
