package io.ktor.ide.kotlin.completions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.buildsystem.model.unified.UnifiedDependencyRepository
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementPresentation
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.editor.Document
import io.ktor.ide.KtorStarterIcons
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.psi.KtFile

/**
 * A completion variant that writes Ktor code: it replaces the completed text with [codeToAdd], adds the imports it
 * needs, appends [templatesToAdd] to the file and adds its repositories and dependencies to the module's build.
 */
abstract class KtorCompletionBaseLookupElement(
  val file: KtFile,
  private val shownText: String,
  private val typeText: String,
) : LookupElement() {
  abstract val imports: List<String>
  abstract val dependencies: List<UnifiedDependency>
  abstract val repositories: List<UnifiedDependencyRepository>
  abstract val codeToAdd: String?
  open val templatesToAdd: List<String> = emptyList()

  override fun getLookupString(): String = shownText

  override fun renderElement(presentation: LookupElementPresentation) {
    presentation.itemText = shownText
    presentation.typeText = typeText
    presentation.icon = KtorStarterIcons.Ktor
  }

  /** Where the inserted text starts: the completed text ends at the tail offset. */
  open fun calculateStartOffset(tailOffset: Int, text: String): Int = tailOffset - text.length

  open fun calculateEndOffset(tailOffset: Int, text: String): Int = tailOffset

  override fun handleInsert(context: InsertionContext) {
    val document = context.document
    val code = codeToAdd
    if (code != null) {
      // The start is clamped at 0 when the shown text is longer than the text before the tail. For
      // example, a tail of 3 and "client" (6) give -3, so the start becomes 0.
      val start = calculateStartOffset(context.tailOffset, shownText).coerceAtLeast(0)
      // The end is clamped to the document, so an override that reaches past its end still
      // replaces up to the last character.
      val end = calculateEndOffset(context.tailOffset, shownText).coerceAtMost(document.textLength)
      document.replaceString(start, end, code)
      context.editor.caretModel.moveToOffset(start + code.length)
    }
    // Templates go at the very end, each after a blank line, so the caret set above stays in
    // place.
    for (template in templatesToAdd) document.insertString(document.textLength, "\n\n$template\n")
    // Imports come after the edits, because they shift text and the offsets above were taken
    // before them.
    addImports(document)
    context.commitDocument()
    // Without a module the text edits stay, but the build files are left as they are.
    val module = file.module ?: return
    val modifier = DependencyModifierService.getInstance(file.project)
    repositories.forEach { modifier.addRepository(module, it) }
    dependencies.forEach { modifier.addDependency(module, it) }
  }

  /** Each missing import goes after the last import, or after the package line, or at the top. */
  private fun addImports(document: Document) {
    val text = document.text
    // Only a line that is exactly "import <name>" counts as present. An alias or a star import of
    // the same name still adds the import.
    val missing = imports.filter { Regex("^import\\s+${Regex.escape(it)}\\s*$", RegexOption.MULTILINE).find(text) == null }
    if (missing.isEmpty()) return
    // Takes the last import or package line anywhere in the text; range.last + 1 is the end of
    // that line.
    val anchor = Regex("^(import|package)\\s+.*$", RegexOption.MULTILINE).findAll(text).lastOrNull()
    val block = missing.joinToString("\n") { "import $it" }
    // With no package or import line the block goes at the top, followed by a blank line. After a
    // package it gets a blank line before it; after an import, one newline.
    if (anchor == null) document.insertString(0, "$block\n\n")
    else document.insertString(anchor.range.last + 1, (if (anchor.value.startsWith("package")) "\n\n" else "\n") + block)
  }
}
