// Stand-in for the Kotlin plug-in's KDocTag: a @tag of a KDoc comment with its content.
package org.jetbrains.kotlin.kdoc.psi.impl;

import org.jetbrains.kotlin.psi.KtElement;

public interface KDocTag extends KtElement {
  /**
   * Always null here; the plug-in returns the tag's name.
   */
  default String getName() { return null; }

  /** The text after the tag's name. */
  default String getContent() { return ""; }
}
