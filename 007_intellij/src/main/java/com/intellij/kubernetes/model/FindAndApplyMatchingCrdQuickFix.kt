/*
 * Offers a quick fix on a YAML scalar that moves the caret to the end of the scalar and runs smart
 * completion there. The fix edits no text itself, so both previews are empty. When completion
 * finishes with no items, the lookup is closed, the completion phase is reset, and a warning
 * balloon appears above the caret. A hyperlink in that balloon opens the Kubernetes settings page.
 * Any other result goes through the normal completion handling.
 */
package com.intellij.kubernetes.model

import com.intellij.codeInsight.completion.CodeCompletionHandlerBase
import com.intellij.codeInsight.completion.CompletionPhase
import com.intellij.codeInsight.completion.CompletionProgressIndicator
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.codeInsight.completion.impl.CompletionServiceImpl
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.codeInspection.ProblemDescriptor
import com.intellij.kubernetes.config.KubernetesConfigurable
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.application.invokeLater
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.MessageType
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.util.endOffset
import com.intellij.ui.awt.RelativePoint
import org.jetbrains.yaml.psi.YAMLScalar
import javax.swing.event.HyperlinkEvent

class FindAndApplyMatchingCrdQuickFix(scalarValue: YAMLScalar) : LocalQuickFixAndIntentionActionOnPsiElement(scalarValue) {

  /**
   * The family name reuses the display text, so fixes of this kind are grouped under one label.
   */
  override fun getFamilyName(): String = text

  override fun getText(): String {
    return KubernetesBundle.message("FindAndApplyMatchingCrdQuickFix.text")
  }

  override fun invoke(project: Project, file: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
    // Without an editor there is no caret to complete at, so the fix does nothing.
    editor?.also { invokeSmartCompletionAndShowWarningIfResultIsEmpty(project, it, endElement) }
  }

  override fun generatePreview(project: Project, editor: Editor, file: PsiFile): IntentionPreviewInfo {
    return IntentionPreviewInfo.EMPTY
  }

  override fun generatePreview(project: Project, previewDescriptor: ProblemDescriptor): IntentionPreviewInfo {
    return IntentionPreviewInfo.EMPTY
  }

  private fun invokeSmartCompletionAndShowWarningIfResultIsEmpty(project: Project, editor: Editor, endElement: PsiElement) {
    // The caret is placed at the element's end offset so completion runs just after the scalar's
    // text.
    editor.caretModel.currentCaret.moveToOffset(endElement.endOffset)
    // Completion is deferred to a later event rather than started inside the quick-fix call
    // itself.
    invokeLater {
      object : CodeCompletionHandlerBase(CompletionType.SMART) {
        override fun completionFinished(indicator: CompletionProgressIndicator?, hasModifiers: Boolean) {
          // Only a non-null indicator with an empty lookup counts as finding nothing; otherwise
          // the default handling runs.
          if (indicator != null && indicator.lookup.items.isEmpty()) {
            // Closing the empty lookup and resetting the phase leaves no completion state open
            // behind the balloon.
            LookupManager.hideActiveLookup(indicator.project)
            CompletionServiceImpl.setCompletionPhase(CompletionPhase.NoCompletion)
            JBPopupFactory.getInstance()
              .createHtmlTextBalloonBuilder(
                KubernetesBundle.message("FindAndApplyMatchingCrdQuickFix.no.crd.found.text"),
                MessageType.WARNING,
                {
                  // Only an activated link opens settings; hover enter and exit events are
                  // ignored.
                  if (it?.eventType == HyperlinkEvent.EventType.ACTIVATED) {
                    ShowSettingsUtil.getInstance().showSettingsDialog(project, KubernetesConfigurable::class.java)
                  }
                }
              )
              .createBalloon()
              .show(
                RelativePoint(editor.contentComponent, editor.visualPositionToXY(editor.caretModel.currentCaret.visualPosition)),
                Balloon.Position.above
              )
          }
          else {
            super.completionFinished(indicator, hasModifiers)
          }
        }
      }.invokeCompletion(project, editor)
    }
  }

}
