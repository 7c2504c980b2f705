// Stand-in for the host platform's XDebugSession: a debugging session of a run profile.
package com.intellij.xdebugger;

import com.intellij.execution.configurations.RunProfile;

public interface XDebugSession {
  com.intellij.openapi.actionSystem.DataKey<XDebugSession> DATA_KEY = com.intellij.openapi.actionSystem.DataKey.create("XDebugSessionTab.XDebugSession");

  /** The debugger behind the session. */
  default XDebugProcess getDebugProcess() { return null; }

  /**
   * False unless overridden; the platform's sessions report their muted state.
   */
  default boolean areBreakpointsMuted() { return false; }

  /** Mutes or unmutes the session's breakpoints (a session that keeps the setting overrides this). */
  default void setBreakpointsMuted(boolean muted) { }

  /** Tells the listener of the session's changes until the parent is disposed (a session that has listeners overrides this). */
  default void addSessionListener(XDebugSessionListener listener, com.intellij.openapi.Disposable parent) { }

  /** What the session shows in the Debug tool window. */
  default com.intellij.execution.ui.RunContentDescriptor getRunContentDescriptor() { return null; }

  /** What was started for debugging; null for a session that was not started from a run profile. */
  default RunProfile getRunProfile() { return null; }

  /** Where the program is paused; null while it runs. */
  default com.intellij.xdebugger.frame.XSuspendContext getSuspendContext() { return null; }

  /** The frame that the user looks at; null while the program runs. */
  default com.intellij.xdebugger.frame.XStackFrame getCurrentStackFrame() { return null; }

  /** Whether the program is paused. */
  default boolean isSuspended() { return getSuspendContext() != null; }

  /** Makes the frame of the stack the one the user looks at (a session that shows frames overrides this). */
  default void setCurrentStackFrame(com.intellij.xdebugger.frame.XExecutionStack stack, com.intellij.xdebugger.frame.XStackFrame frame) { }
}
