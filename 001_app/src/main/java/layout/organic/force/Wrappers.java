package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class Wrappers {
  public static Object wrap(Object a0) {  // return Wrappers.wrap(EngineInitializer.outerOf(engine));
    return null;
  }
}
