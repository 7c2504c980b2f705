// Stand-in for the Kotlin plug-in's KDoc: a /** */ documentation comment.
package org.jetbrains.kotlin.kdoc.psi.api;

import com.intellij.psi.PsiComment;
import org.jetbrains.kotlin.kdoc.psi.impl.KDocSection;

import java.util.List;

public interface KDoc extends com.intellij.psi.PsiDocCommentBase {
  /**
   * Always empty here; the plug-in returns the comment's sections.
   */
  default List<KDocSection> getAllSections() { return List.of(); }
}
