package com.intellij.kubernetes.helm

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.impl.PsiElementListNavigator
import com.intellij.codeInsight.hint.HintUtil
import com.intellij.ide.util.DefaultPsiElementCellRenderer
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.JBUI
import org.jetbrains.annotations.Nls
import java.awt.event.MouseEvent

/**
 * Goes from a value's gutter icon to the values that override it or that it overrides, listed under [title]; with
 * none left, [emptyMessage] is shown instead.
 */
class ChartValuesOverrideNavigationHandler(private val project: Project,
                                           @Nls private val title: String,
                                           @Nls private val emptyMessage: String,
                                           private val targets: () -> List<NavigatablePsiElement>) : GutterIconNavigationHandler<LeafPsiElement> {

  override fun navigate(e: MouseEvent, elt: LeafPsiElement) {
    // The targets are computed on each click, so they follow the current state of the values
    // files.
    val elements = targets().toTypedArray()
    // An empty list would open an empty chooser, so a short error balloon is shown instead.
    if (elements.isEmpty()) {
      val error = HintUtil.createErrorLabel(emptyMessage)
      // Padding of 2 px above and below and 7 px left and right, scaled by JBUI.
      error.border = JBUI.Borders.empty(2, 7, 2, 7)
      // The balloon fades after 3000 ms and shows above the click point.
      JBPopupFactory.getInstance()
        .createBalloonBuilder(error)
        .setFadeoutTime(3000)
        .setFillColor(HintUtil.getErrorColor())
        .createBalloon()
        .show(RelativePoint(e), Balloon.Position.above)
      return
    }
    PsiElementListNavigator.openTargets(e, elements, title, null, DefaultPsiElementCellRenderer())
  }
}
