// Stand-in for the host platform's InlayActionData: the payload of an inlay click and the id of its handler.
package com.intellij.codeInsight.hints.declarative;

public record InlayActionData(InlayActionPayload payload, String handlerId) {
}
