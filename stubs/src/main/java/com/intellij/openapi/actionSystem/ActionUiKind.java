// Stand-in for the host platform's ActionUiKind: where an action's event comes from.
package com.intellij.openapi.actionSystem;

public interface ActionUiKind {
  ActionUiKind NONE = new ActionUiKind() {};
  ActionUiKind TOOLBAR = new ActionUiKind() {};
  ActionUiKind POPUP = new ActionUiKind() {};
}
