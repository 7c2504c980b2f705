// Stand-in for the host platform's StringInlayActionPayload.
package com.intellij.codeInsight.hints.declarative;

public record StringInlayActionPayload(String text) implements InlayActionPayload {
}
