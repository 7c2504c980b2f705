package graph.routing;
// h26b draft: members from their callers; bodies still to write.

public class Cluster {
  private MaxSizer c1_3;

  private Cluster c1_2;

  private Cluster c1_1;

  private PathGroup c1_0;

  private EdgeInfoDelegee c0_1;

  private PathGroup c0_0;

  public static MaxSizer bounds;

  public Object members;

  public MaxSizer bounds;

  public Cluster(PathGroup a0, EdgeInfoDelegee a1) {
    this.c0_0 = a0;
    this.c0_1 = a1;
  }

  public Cluster(PathGroup a0, Cluster a1, Cluster a2, MaxSizer a3) {
    this.c1_0 = a0;
    this.c1_1 = a1;
    this.c1_2 = a2;
    this.c1_3 = a3;
  }

  public static void prepare(Cluster a0) {
  }

  public void add(EdgeInfoDelegee a0) {
  }

  public void absorb(Cluster a0) {
  }

  public static double cost() {
    return 0;
  }

  public boolean containsAll(Object a0) {
    return false;
  }

  public void addAll(Object a0) {
  }
}
