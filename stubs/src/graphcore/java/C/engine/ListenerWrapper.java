// Stand-in for the graph library's absent core: ListenerWrapper
package C.engine;

public class ListenerWrapper {
}
