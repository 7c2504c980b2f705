// Stand-in for the Kotlin plug-in's KDocLink: a [link] in KDoc.
package org.jetbrains.kotlin.kdoc.psi.impl;

import org.jetbrains.kotlin.psi.KtElement;

public interface KDocLink extends KtElement {
  /** The link's text without its brackets. */
  default String getLinkText() {
    String text = getText();
    return text.startsWith("[") && text.endsWith("]") ? text.substring(1, text.length() - 1) : text;
  }
}
