// Stand-in for the host platform's inlay click usage statistics: the stand-in host collects no statistics.
package com.intellij.codeInsight.hints.declarative.impl;

public final class InlayActionHandlerUsagesCollector {
  private InlayActionHandlerUsagesCollector() { }

  public static void clickHandled(String handlerId, Class<?> handlerClass) { }
}
