// Stand-in for the host platform's DocumentEvent.
package com.intellij.openapi.editor.event;

public interface DocumentEvent {
  default com.intellij.openapi.editor.Document getDocument() { return null; }

  /** Where the change starts. */
  default int getOffset() { return 0; }

  /** The text the change replaced. */
  default CharSequence getOldFragment() { return ""; }

  /** The text the change put in its place. */
  default CharSequence getNewFragment() { return ""; }

  default int getOldLength() { return getOldFragment().length(); }

  default int getNewLength() { return getNewFragment().length(); }
}
