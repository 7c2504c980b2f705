// Stand-in for the host platform's PostprocessReformattingAspect: the reformatting that follows PSI changes.
package com.intellij.psi.impl.source;

import com.intellij.openapi.project.Project;

public class PostprocessReformattingAspect {
  private static final PostprocessReformattingAspect INSTANCE = new PostprocessReformattingAspect();

  public static PostprocessReformattingAspect getInstance(Project project) { return INSTANCE; }

  /** Runs the change; the stand-in host reformats nothing afterwards anyway. */
  public void disablePostprocessFormattingInside(Runnable runnable) { runnable.run(); }

  public <T> T disablePostprocessFormattingInside(com.intellij.openapi.util.Computable<T> computable) { return computable.compute(); }
}
