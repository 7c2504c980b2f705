// Stand-in for the host platform's ActionManager: actions by id, as the stand-in host registered them.
package com.intellij.openapi.actionSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionManager {
  private static final ActionManager INSTANCE = new ActionManager();
  private final Map<String, AnAction> actions = new ConcurrentHashMap<>();

  {
    // the host's own group that a part reads: the debugger's frames toolbar (empty here)
    actions.put("XDebugger.Frames.TopToolbar", new DefaultActionGroup());
  }

  public static ActionManager getInstance() { return INSTANCE; }

  public AnAction getAction(String id) { return actions.get(id); }

  /** Performs the action as from [contextComponent]; the callback is done once it ran. */
  public com.intellij.openapi.util.ActionCallback tryToExecute(AnAction action, java.awt.event.InputEvent inputEvent, java.awt.Component contextComponent,
                                                                String place, boolean now) {
    com.intellij.openapi.actionSystem.ex.ActionUtil.invokeAction(action, contextComponent, place, inputEvent, null);
    com.intellij.openapi.util.ActionCallback callback = new com.intellij.openapi.util.ActionCallback();
    // Always done, even for a disabled action; the platform rejects the callback then.
    callback.setDone();
    return callback;
  }

  public String getId(AnAction action) {
    for (Map.Entry<String, AnAction> entry : actions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    return null;
  }

  public void registerAction(String actionId, AnAction action) { actions.put(actionId, action); }

  /** The ids of the registered actions. */
  public java.util.List<String> getActionIds() { return new java.util.ArrayList<>(actions.keySet()); }

  public void unregisterAction(String actionId) { actions.remove(actionId); }

  public ActionPopupMenu createActionPopupMenu(String place, ActionGroup group) { return new ActionPopupMenu(place, group); }

  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new com.intellij.openapi.actionSystem.impl.ActionToolbarImpl(place, group, horizontal);
  }
}
