/*
 * Handles a click on a label-container gutter icon. It logs a usage event, then runs the supplied
 * target loader at click time. If no targets are found, it shows a short error balloon with the
 * empty message. Otherwise it opens a titled list of targets to navigate to. The clicked element
 * itself is not used.
 */
package com.intellij.kubernetes.references

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.impl.PsiElementListNavigator
import com.intellij.codeInsight.hint.HintUtil
import com.intellij.ide.util.DefaultPsiElementCellRenderer
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.NlsContexts
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.PsiElement
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.JBUI
import java.awt.event.MouseEvent

class LabelContainerNavigationHandler<T : PsiElement>(private val project: Project,
                                                      @NlsContexts.PopupTitle private val title: String,
                                                      @NlsContexts.HintText private val emptyMessage: String,
                                                      internal val targetLoader: () -> Collection<NavigatablePsiElement>) :
  GutterIconNavigationHandler<T> {

  override fun navigate(event: MouseEvent, elt: T) {
    KubernetesUsageTriggerCollector.LABEL_CONTAINER_GUTTER_NAVIGATION_FEATURE_ID.log(project)

    val elements = targetLoader().toTypedArray()

    // The balloon appears above the click point, fades out after 3000 ms, and pads the label by 2
    // px vertically and 7 px horizontally.
    if (elements.isEmpty()) {
      val error = HintUtil.createErrorLabel(emptyMessage)
      error.border = JBUI.Borders.empty(2, 7, 2, 7)
      JBPopupFactory.getInstance()
        .createBalloonBuilder(error)
        .setFadeoutTime(3000)
        .setFillColor(HintUtil.getErrorColor())
        .createBalloon()
        .show(RelativePoint(event), Balloon.Position.above)

      return
    }

    // The list is anchored at the mouse event and rendered with the default PSI element cell
    // renderer.
    PsiElementListNavigator.openTargets(event, elements, title, null, DefaultPsiElementCellRenderer())
  }
}
