/*
 * Offers a completion item that inserts the client template code, declaring the client imports and
 * the client dependencies plus the first entry of ENGINES_LIST for the file's module. After the
 * base insertion runs, the caret is moved to two characters before the end of the current visual
 * line.
 */
package io.ktor.ide.kotlin.completions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.buildsystem.model.unified.UnifiedDependencyRepository
import com.intellij.codeInsight.completion.InsertionContext
import io.ktor.ide.KtorStarterBundle
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.idea.core.moveCaret
import org.jetbrains.kotlin.psi.KtFile

class KtorClientLookupElement(file: KtFile) : KtorCompletionBaseLookupElement(
    file,
    "ktor-client",
    KtorStarterBundle.message("ktor.create.new.ktor.client")
) {
    override val imports: List<String>
        get() = CLIENT_IMPORTS

    /**
     * Computed once, on first access; a file with no module yields an empty list, so no dependency
     * is requested.
     */
    override val dependencies: List<UnifiedDependency> by lazy {
        file.module?.let {
            clientDependencies(it) + ENGINES_LIST[0].unifiedDependency(it)
        } ?: emptyList()
    }

    override val repositories: List<UnifiedDependencyRepository> = listOf()

    override val codeToAdd: String = CLIENT_TEMPLATE

    override fun handleInsert(context: InsertionContext) {
        super.handleInsert(context)

        // It makes sense to put the cursor between curly braces after insertion
        val currentEOLOffset = context.editor.caretModel.visualLineEnd
        context.editor.moveCaret(currentEOLOffset - 2)
    }
}
