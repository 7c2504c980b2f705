// Stand-in for the host platform's InlayActionHandler: handles clicks on inlays by handler id. The stand-in host keeps
// no handler ids (they are attributes of the extension point codeInsight.inlayActionHandler), so none is found.
package com.intellij.codeInsight.hints.declarative;

import com.intellij.openapi.editor.event.EditorMouseEvent;

public interface InlayActionHandler {
  void handleClick(EditorMouseEvent e, InlayActionPayload payload);

  static InlayActionHandler getActionHandler(String handlerId) { return null; }
}
