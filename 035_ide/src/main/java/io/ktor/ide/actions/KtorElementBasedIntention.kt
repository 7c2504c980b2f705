package io.ktor.ide.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile

/**
 * An intention of the Ktor plug-in that looks at the elements at the caret: offered when [isAvailable] holds for the
 * caret offset, and run with the editor or with the caret offset.
 */
abstract class KtorElementBasedIntention(private val intentionText: String) : IntentionAction {
  override fun getText(): String = intentionText

  override fun getFamilyName(): String = intentionText

  /**
   * Runs outside a write action, so any change to files or PSI must take one itself.
   */
  override fun startInWriteAction(): Boolean = false

  abstract fun isAvailable(offset: Int, file: PsiFile): Boolean

  /**
   * Without an editor or a file the intention is never offered.
   */
  override fun isAvailable(project: Project, editor: Editor?, file: PsiFile?): Boolean =
    editor != null && file != null && isAvailable(editor.caretModel.offset, file)

  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {
    // Without an editor or a file, invoking does nothing.
    if (editor != null && file != null) invoke(editor, file)
  }

  /**
   * Override this or the offset form; when neither is overridden, invoking does nothing.
   */
  open fun invoke(editor: Editor, file: PsiFile) {
    invoke(editor.caretModel.offset, file)
  }

  open fun invoke(offset: Int, file: PsiFile) {}

  /**
   * Gives the action the element at the caret and, when the caret ends a word, the element before it; true as soon as
   * the action returns true for one of them.
   */
  protected inline fun <T> iterateOverElements(offset: Int, file: PsiFile, action: (PsiElement) -> T): Boolean {
    // distinct() keeps an element that covers both offsets from being given twice.
    for (element in listOfNotNull(file.findElementAt(offset), file.findElementAt(offset - 1)).distinct()) {
      // Only a Boolean true stops the loop; any other result, such as Unit, moves on.
      if (action(element) == true) return true
    }
    return false
  }
}
