/*
 * Offers code completion only in physical devcontainer files, and passes each request to a
 * subclass's abstract fillCompletionVariants along with the file's directory and a flag saying
 * whether quotes must be added. The nested insert handlers rewrite an accepted lookup string in
 * place. Each one wraps the typed name in double quotes through surroundWithQuotes and may then
 * append a separator and an empty value. Every handler assumes the caret sits directly after the
 * inserted lookup string.
 */
package com.intellij.clouds.docker.gateway.json

import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.json.JsonElementTypes
import com.intellij.openapi.editor.EditorModificationUtil
import com.intellij.psi.PsiElement
import com.intellij.psi.util.elementType
import java.nio.file.Path

abstract class DevcontainerJsonCompletionContributorBase : CompletionContributor() {
  /**
   * Final so that subclasses cannot skip the devcontainer check; other files get no suggestions
   * from this contributor.
   */
  final override fun fillCompletionVariants(parameters: CompletionParameters, result: CompletionResultSet) {
    if (!isInDevcontainerJson(parameters)) return

    val currElement = parameters.position
    // Subclasses receive the file's directory, not the file itself, as contextPath.
    val contextPath = parameters.originalFile.virtualFile.toNioPath().parent
    // Already inside a string literal, so the inserted value needs no quotes of its own
    val addQuotes = currElement.elementType != JsonElementTypes.DOUBLE_QUOTED_STRING
    fillCompletionVariants(parameters, contextPath!!, currElement, addQuotes, result)
  }

  protected abstract  fun fillCompletionVariants(
    parameters: CompletionParameters,
    contextPath: Path,
    currElement: PsiElement,
    addQuotes: Boolean,
    result: CompletionResultSet
  )

  /**
   * With addQuotes, accepting jetbrains yields "jetbrains" : {}, with the caret inside the braces;
   * without it, only the bare name is inserted.
   */
  protected fun createPropertyWithObjectLookup(name: String, addQuotes: Boolean): LookupElementBuilder {
    val newBuilder = LookupElementBuilder.create(name).withIcon(AllIcons.Nodes.Property)
    return if (addQuotes) newBuilder.withInsertHandler(EmptyObjectInsertHandler) else newBuilder
  }

  private fun isInDevcontainerJson(parameters: CompletionParameters): Boolean {
    val file = parameters.originalFile
    return file.isPhysical && isDevcontainerFile(file)
  }

  open protected class EmptyValueInsertHandler(val left: Char, val right: Char) : InsertHandler<LookupElement> {
    override fun handleInsert(context: InsertionContext, item: LookupElement) {
      val editor = context.editor

      surroundWithQuotes(context, item)

      // insertStringAtCaret leaves the caret after the trailing comma, so stepping back two
      // characters, over the comma and the right bracket, lands between left and right.
      EditorModificationUtil.insertStringAtCaret(editor, " : $left$right,")
      // Put the caret between the inserted brackets
      val currPos = editor.caretModel.currentCaret.offset
      editor.caretModel.moveToOffset(currPos - 2)
    }
  }

  protected object EmptyObjectInsertHandler : DevcontainerJsonCompletionContributorBase.EmptyValueInsertHandler('{', '}')

  protected object EmptyArrayInsertHandler : DevcontainerJsonCompletionContributorBase.EmptyValueInsertHandler('[', ']')

  protected object EmptyStringInsertHandler : DevcontainerJsonCompletionContributorBase.EmptyValueInsertHandler('"', '"')

  protected object OptionInsertHandler : InsertHandler<LookupElement> {
    override fun handleInsert(context: InsertionContext, item: LookupElement) {
      surroundWithQuotes(context, item)
      // Only the separator is added, so the user can type a value of any JSON type.
      EditorModificationUtil.insertStringAtCaret(context.editor, ": ")
    }
  }

  /**
   * Used for values rather than names, so the literal is quoted and nothing is appended after it.
   */
  protected object OptionStringValueInsertHandler : InsertHandler<LookupElement> {
    override fun handleInsert(context: InsertionContext, item: LookupElement) {
      surroundWithQuotes(context, item)
    }
  }

  companion object {
    internal fun surroundWithQuotes(context: InsertionContext, item: LookupElement) {
      val editor = context.editor
      val currPos = editor.caretModel.currentCaret.offset
      // Example: for the lookup string backend (7 characters) with the caret at 30, offsets 23..30
      // are replaced by the same text in quotes.
      val itemStart = currPos - item.lookupString.length
      editor.document.replaceString(itemStart, currPos, "\"${item.lookupString}\"")
    }
  }
}
