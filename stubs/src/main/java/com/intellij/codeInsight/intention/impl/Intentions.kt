// Stand-in for the host platform's intention popup model: the intentions found at the caret (by kind), each with its
// text and its options, and the handler that runs the one the user picks.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching(val action: IntentionAction, val optionActions: List<IntentionAction> = emptyList(),
                                     val fixOffset: Int = -1, val icon: Icon? = null) {
  val text: String = action.text

  companion object {
    /** The shortcut that runs the intention directly, if it is also an action with one. */
    @JvmStatic
    fun getShortcutSet(action: IntentionAction): ShortcutSet? = (action as? com.intellij.openapi.actionSystem.AnAction)?.shortcutSet
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()

  /** Every intention, by kind: error fixes first. */
  val allActions: List<IntentionActionWithTextCaching>
    get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(value: IntentionActionWithTextCaching): Icon? = value.icon
}

object ShowIntentionActionsHandler {
  /** Runs [action] in [editor] on [file] when it is available there; returns whether it ran. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, text: String): Boolean {
    val project = file.project
    if (!action.isAvailable(project, editor, file)) return false
    action.invoke(project, editor, file)
    return true
  }
}
