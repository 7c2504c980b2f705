// Stand-in for the host platform's XDebuggerUtilImpl: breakpoints toggled at positions and navigation to positions.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.xdebugger.XDebuggerManager;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XBreakpointProperties;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;
import org.jetbrains.concurrency.Promise;

import java.util.List;

public class XDebuggerUtilImpl extends XDebuggerUtil {
  public static final XDebuggerUtilImpl INSTANCE = new XDebuggerUtilImpl();

  /** The line an action in the editor's gutter is for. */
  public static final DataKey<Integer> LINE_NUMBER = DataKey.create("x.debugger.line.number");

  public static Navigatable createNavigatable(Project project, XSourcePosition position) {
    return new OpenFileDescriptor(project, position.getFile(), position.getOffset());
  }

  /**
   * Removes the breakpoint of one of the types at the position's line if there is one and it may be removed, else puts
   * a breakpoint of the first type there; the promise holds the breakpoint put, or null.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Promise<XLineBreakpoint<?>> toggleAndReturnLineBreakpoint(Project project, List<? extends XLineBreakpointType<?>> types,
                                                                          XSourcePosition position, boolean temporary,
                                                                          boolean selectVariant, Editor editor, boolean canRemove) {
    // selectVariant and editor are ignored here; the platform can ask which variant to put.
    XBreakpointManagerImpl manager = (XBreakpointManagerImpl)XDebuggerManager.getInstance(project).getBreakpointManager();
    String url = position.getFile().getUrl();
    for (Object existing : manager.getAllBreakpoints()) {
      if (existing instanceof XLineBreakpoint<?> line && types.contains(line.getType()) && line.getLine() == position.getLine()
          && url.equals(line.getFileUrl())) {
        if (canRemove) manager.removeBreakpoint(line);
        return org.jetbrains.concurrency.Promises.resolvedPromise(null);
      }
    }
    if (types.isEmpty()) return org.jetbrains.concurrency.Promises.resolvedPromise(null);
    XLineBreakpointType type = types.get(0);
    XBreakpointProperties properties = type.createBreakpointProperties(position.getFile(), position.getLine());
    return org.jetbrains.concurrency.Promises.resolvedPromise(manager.addLineBreakpoint(type, url, position.getLine(), properties, temporary, true));
  }
}
