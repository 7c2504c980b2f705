package com.intellij.ide.Z;

/** A checked failure of the licence pages; its detail is read through a hidden id. */
public class f extends Exception {
  /**
   * The message is passed on unchanged; K builds its message on this constructor.
   */
  public f(String message) {
    super(message);
  }
}
