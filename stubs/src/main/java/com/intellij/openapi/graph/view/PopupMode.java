// Stand-in for the host's graph API: PopupMode (the members its callers use).
package com.intellij.openapi.graph.view;

import com.intellij.openapi.util.Key;

public interface PopupMode {
  /** Set on a graph builder while a popup menu of its view is shown. */
  Key<Boolean> IS_POPUP_ACTIVE_KEY = Key.create("graph.popup.active");
}
