package app.layout.align;

/**
 * How the align layout lines nodes up.
 */
public final class AlignmentPolicy {
  public static final Object DEFAULT = "app.layout.align.AlignmentPolicy.DEFAULT";

  /**
   * No instances are made; only the constant is used.
   */
  private AlignmentPolicy() {
  }
}
