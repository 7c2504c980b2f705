/*
 * Adds a clickable inlay hint after each PSI element that a subclass recognizes as a dependencies
 * block. collect filters elements through isDependenciesElement, finds the name of the owning
 * module, and places an icon-plus-text badge at the element's end offset. The badge carries the
 * module name as a string payload and the subclass's handlerName as its handler id. A click looks
 * that handler up and passes it the payload. Subclasses supply the element test, the handler id,
 * the icon and the text.
 */
package com.intellij.microservices.jvm.dependencies

import com.intellij.codeInsight.hints.FactoryInlayHintsCollector
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.codeInsight.hints.declarative.InlayActionHandler
import com.intellij.codeInsight.hints.declarative.StringInlayActionPayload
import com.intellij.codeInsight.hints.declarative.impl.InlayActionHandlerUsagesCollector
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.codeInsight.hints.presentation.ScaleAwarePresentationFactory
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiElement
import org.jetbrains.annotations.Nls
import javax.swing.Icon

abstract class FrameworkDependenciesInlayHintsCollectorBase(editor: Editor, inPreview: Boolean) : FactoryInlayHintsCollector(editor) {

  private val inPreview: Boolean = inPreview

  override fun collect(element: PsiElement, editor: Editor, sink: InlayHintsSink): Boolean {
    // Returning true for other elements lets the traversal continue into their children.
    if (!isDependenciesElement(element)) return true

    // When the file has no module, no hint is added, except in preview, where the fixed name
    // "preview" is used instead.
    val moduleName = ModuleUtil.findModuleForPsiElement(element.containingFile)?.name ?: if (inPreview) "preview" else return false
    val inlayActionData = InlayActionData(StringInlayActionPayload(moduleName), handlerName)

    sink.addInlineElement(element.textRange.endOffset, false, buildPresentation(editor, inlayActionData), false)
    // Returning false stops descending into this element, so nested elements get no second hint.
    return false
  }

  protected abstract fun isDependenciesElement(element: PsiElement): Boolean

  protected abstract val handlerName: String

  protected abstract val icon: Icon

  protected abstract val inlayText: @Nls String

  private fun buildPresentation(editor: Editor, inlayActionData: InlayActionData): InlayPresentation {
    val scaledPresentations = ScaleAwarePresentationFactory(editor, factory)
    return factory
      .referenceOnHover(scaledPresentations.inset(factory.roundWithBackground(
        scaledPresentations.seq(
          scaledPresentations.inset(scaledPresentations.icon(icon), 0, 0, 2, 0),
          scaledPresentations.inset(factory.smallText(inlayText), 4, 0, 3, 0),
        )
      ), 0, 0, -2, 0)) { event, _ ->
        InlayActionHandler.getActionHandler(inlayActionData.handlerId)?.let { handler ->
          InlayActionHandlerUsagesCollector.clickHandled(inlayActionData.handlerId, handler::class.java)
          // If no handler is registered under the id, the click does nothing.
          handler.handleClick(EditorMouseEvent(editor, event, editor.getMouseEventArea(event)), inlayActionData.payload)
        }
      }
  }
}
