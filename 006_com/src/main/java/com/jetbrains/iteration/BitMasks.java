package com.jetbrains.iteration;

/**
 * A checked exception type that also holds a shared static int array, which other classes read as
 * a flag: they branch on whether it is null.
 */
public class BitMasks extends Exception {
  private static int[] masks;
  
  static {
    // This assignment runs only if masks is already non-null when the class initializes.
    if (getMasks() != null) setMasks(new int[1]);
  }
  
  public BitMasks() {
    super();
  }
  
  public BitMasks(String message) {
    super(message);
  }
  
  public BitMasks(String message, Throwable cause) {
    super(message, cause);
  }
  
  public BitMasks(Throwable cause) {
    super(cause);
  }

  /**
   * Returning this without capturing a stack makes constructing the exception cheap, but thrown
   * instances carry no trace.
   */
  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }

  public static void setMasks(int[] newMasks) {
    masks = newMasks;
  }

  public static int[] getMasks() {
    return masks;
  }

  // The same masks, read and set under the names that the callers use.
  public static int[] getGuard() {
    return getMasks();
  }

  public static void setGuard(int[] guard) {
    setMasks(guard);
  }

  public static int[] flags() {
    return getMasks();
  }

  public static int[] masks() {
    return getMasks();
  }

  public static int[] qDetectSyntheticAccessors() {
    return getMasks();
  }
}
