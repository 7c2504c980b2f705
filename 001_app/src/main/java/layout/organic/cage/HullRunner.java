package layout.organic.cage;
// h26b draft: members from their callers; bodies still to write.

public class HullRunner {
  public static void run(Object a0, Object a1) {  // HullRunner.run(nodes, config);
  }
}
