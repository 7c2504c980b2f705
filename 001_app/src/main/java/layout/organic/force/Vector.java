package layout.organic.force;

/**
 * A node position that can be pinned: a fixed position receives no force.
 */
public interface Vector extends Vector3 {
  /**
   * DefaultVector3 reports false until setFixed is called.
   */
  boolean isFixed();
}
