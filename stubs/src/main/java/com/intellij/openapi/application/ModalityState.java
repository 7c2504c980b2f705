// Stand-in for the host platform's ModalityState.
package com.intellij.openapi.application;

public abstract class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState() { };

  public static ModalityState any() { return NON_MODAL; }

  public static ModalityState current() { return NON_MODAL; }

  public static ModalityState defaultModalityState() { return NON_MODAL; }

  public static ModalityState nonModal() { return NON_MODAL; }

  public static ModalityState stateForComponent(java.awt.Component component) { return NON_MODAL; }
  /** Whether this state blocks runnables of the given one; the stand-in host has only the non-modal state. */
  public boolean dominates(ModalityState anotherState) { return false; }
}
