// Stand-in for the host platform's RunLineMarkerContributor: gutter run markers of elements.
package com.intellij.execution.lineMarker;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.psi.PsiElement;

import javax.swing.Icon;
import java.util.function.Function;

public abstract class RunLineMarkerContributor {
  public abstract Info getInfo(PsiElement element);

  /** A marker: its icon, its tooltip and the actions it offers. */
  public static class Info {
    public final Icon icon;
    public final AnAction[] actions;
    public final Function<? super PsiElement, String> tooltipProvider;

    public Info(Icon icon, Function<? super PsiElement, String> tooltipProvider, AnAction... actions) {
      this.icon = icon;
      this.tooltipProvider = tooltipProvider;
      this.actions = actions;
    }

    /**
     * The icon stays null here; the platform takes the action's own icon.
     */
    public Info(AnAction action) { this(null, null, action); }
  }
}
