// Stand-in for the graph library's absent core: the force engine's initializer, holding the layouter it belongs to
package layout.organic.force;

public class EngineInitializer {
  private final Object outer;

  public EngineInitializer(Object outer) {
    this.outer = outer;
  }

  public static Object outerOf(EngineInitializer e) {
    return e.outer;
  }
}
