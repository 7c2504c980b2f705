// Stand-in for the host platform's InlayActionPayload: what a click on an inlay hands to its handler.
package com.intellij.codeInsight.hints.declarative;

public interface InlayActionPayload {
}
