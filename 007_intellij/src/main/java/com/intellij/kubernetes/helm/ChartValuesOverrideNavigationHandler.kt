package com.intellij.kubernetes.helm

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.PopupStep
import com.intellij.openapi.ui.popup.util.BaseListPopupStep
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.impl.source.tree.LeafPsiElement
import com.intellij.ui.awt.RelativePoint
import org.jetbrains.annotations.Nls
import java.awt.event.MouseEvent

/**
 * Goes from a value's gutter icon to the values that override it or that it overrides: straight to a single one,
 * through a list titled [title] to one of several.
 */
class ChartValuesOverrideNavigationHandler(private val project: Project,
                                           @Nls private val title: String,
                                           @Nls private val emptyMessage: String,
                                           private val targets: () -> List<NavigatablePsiElement>) : GutterIconNavigationHandler<LeafPsiElement> {

  override fun navigate(e: MouseEvent, elt: LeafPsiElement) {
    val elements = targets()
    when (elements.size) {
      0 -> Messages.showInfoMessage(project, emptyMessage, title)
      1 -> elements.single().navigate(true)
      else -> JBPopupFactory.getInstance().createListPopup(object : BaseListPopupStep<NavigatablePsiElement>(title, elements) {
        override fun onChosen(selectedValue: NavigatablePsiElement, finalChoice: Boolean): PopupStep<*>? {
          selectedValue.navigate(true)
          return FINAL_CHOICE
        }

        override fun getTextFor(value: NavigatablePsiElement): String =
          "${value.containingFile?.virtualFile?.presentableUrl ?: value.containingFile?.name}: ${value.text}"
      }).show(RelativePoint(e))
    }
  }
}
