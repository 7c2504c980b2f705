package layout.organic.force;
// h26b draft: members from their callers; bodies still to write.

public class EngineInitializer {
  public static Object outerOf(EngineInitializer a0) {
    return null;
  }
}
