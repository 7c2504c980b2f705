// Stand-in for the host platform's JvmElementActionFactories: the actions that the JVM languages offer to change a
// declaration. Each language registers its factories; the stand-in host registers none, so no action is offered.
package com.intellij.lang.jvm.actions;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.psi.PsiMethod;

import java.util.List;

public final class JvmElementActionFactories {
  private JvmElementActionFactories() { }

  /** The actions that give the method the requested parameters. */
  public static List<IntentionAction> createChangeParametersActions(PsiMethod target, ChangeParametersRequest request) {
    return List.of();
  }
}
