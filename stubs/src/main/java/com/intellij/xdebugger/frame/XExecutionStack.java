// Stand-in for the host platform's XExecutionStack: one thread's stack of a paused program.
package com.intellij.xdebugger.frame;

/**
 * Unlike the platform's abstract getTopFrame and computeStackFrames, these give null and no
 * frames.
 */
public abstract class XExecutionStack {
  /** The stacks an action applies to (the ones under the pointer in a stacks view). */
  public static final com.intellij.openapi.actionSystem.DataKey<java.util.List<XExecutionStack>> SELECTED_STACKS =
    com.intellij.openapi.actionSystem.DataKey.create("XDebugger.SelectedStacks");

  private final String displayName;

  protected XExecutionStack(String displayName) { this.displayName = displayName; }

  public String getDisplayName() { return displayName; }

  /** The frame the program stands in, or null. */
  public XStackFrame getTopFrame() { return null; }

  /** Adds the frames from [firstFrameIndex] on to the container. */
  public void computeStackFrames(int firstFrameIndex, XStackFrameContainer container) { container.addStackFrames(java.util.List.of(), true); }

  /** Takes the frames of a stack. */
  public interface XStackFrameContainer {
    void addStackFrames(java.util.List<? extends XStackFrame> frames, boolean last);

    void errorOccurred(String errorMessage);
  }
}
