// Stand-in for the host platform's IntentionPreviewInfo.
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {

  /** No preview. */
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() { };

  /** A preview shown as HTML. */
  record Html(String content) implements IntentionPreviewInfo { }
}
