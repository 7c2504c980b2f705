// Stand-in for the graph library's absent core: ListenerWrapper (passes an animation on unchanged)
package C.engine;

import graph.animation.Listener;

public class ListenerWrapper {
  /** The animation as played by the view's player; the stand-in plays it as it is. */
  public static Listener wrap(Listener animation) {
    return animation;
  }
}
