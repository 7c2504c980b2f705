// Stand-in for the host platform's XBreakpointManagerImpl: a project's breakpoints, whose listeners hear each one
// added or removed.
package com.intellij.xdebugger.impl.breakpoints;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointListener;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XBreakpointType;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class XBreakpointManagerImpl implements XBreakpointManager {
  private final Project project;
  private final List<XBreakpoint<?>> breakpoints = new CopyOnWriteArrayList<>();
  private final Map<XBreakpointType<?, ?>, List<XBreakpointListener<XBreakpoint<?>>>> listeners = new ConcurrentHashMap<>();

  public XBreakpointManagerImpl(Project project) { this.project = project; }

  public Project getProject() { return project; }

  @Override
  public XBreakpoint<?>[] getAllBreakpoints() { return breakpoints.toArray(new XBreakpoint<?>[0]); }

  public <T extends XBreakpointProperties> XLineBreakpoint<T> addLineBreakpoint(XLineBreakpointType<T> type, String fileUrl, int line,
                                                                                T properties, boolean temporary, boolean initUI) {
    XLineBreakpointImpl<T> breakpoint = new XLineBreakpointImpl<>(type, fileUrl, line, properties, temporary);
    breakpoints.add(breakpoint);
    // Only listeners added for this type hear it here; the platform also publishes to the
    // project's message bus.
    for (XBreakpointListener<XBreakpoint<?>> listener : listenersOf(type)) listener.breakpointAdded(breakpoint);
    return breakpoint;
  }

  @Override
  public void removeBreakpoint(XBreakpoint<?> breakpoint) {
    if (!breakpoints.remove(breakpoint)) return;
    for (XBreakpointListener<XBreakpoint<?>> listener : listenersOf(breakpoint.getType())) listener.breakpointRemoved(breakpoint);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <B extends XBreakpoint<P>, P extends XBreakpointProperties> void addBreakpointListener(XBreakpointType<B, P> type,
                                                                                               XBreakpointListener<B> listener) {
    listenersOf(type).add((XBreakpointListener<XBreakpoint<?>>)(XBreakpointListener<?>)listener);
  }

  private List<XBreakpointListener<XBreakpoint<?>>> listenersOf(XBreakpointType<?, ?> type) {
    return listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
  }
}
