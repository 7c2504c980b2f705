/*
 * Offers a completion item for one engine descriptor: it inserts the engine's name and declares
 * the engine's imports and its dependency for the file's module. After the base insertion, engines
 * with configuration text get that text added after the name. It either goes into a brace block
 * already on the line, or into a new block wrapped around the text. The document is then committed
 * and the file reformatted.
 */
package io.ktor.ide.kotlin.completions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.buildsystem.model.unified.UnifiedDependencyRepository
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.SmartPointerManager
import io.ktor.ide.KtorStarterBundle
import org.jetbrains.kotlin.idea.base.util.module
import org.jetbrains.kotlin.idea.core.moveCaret
import org.jetbrains.kotlin.psi.KtFile

class KtorEngineLookupElement(
    file: KtFile,
    val engine: EngineDescriptor
) : KtorCompletionBaseLookupElement(
    file, engine.name,
    KtorStarterBundle.message("ktor.engine.description")
) {
    override val imports: List<String>
        get() = engine.imports

    override val dependencies: List<UnifiedDependency> by lazy {
        file.module?.let {
            listOf(engine.unifiedDependency(it))
        } ?: emptyList()
    }

    override val repositories: List<UnifiedDependencyRepository> = listOf()

    override val codeToAdd: String = engine.name

    override fun handleInsert(context: InsertionContext) {
        super.handleInsert(context)

        // It makes sense to put the cursor between curly braces inserted after engine's name,
        // only if there is some specific configuration for current engine
        if (engine.configuration.isEmpty()) return

        val editor = context.editor

        // Pending PSI operations from the base insertion must be flushed before the document text
        // is read and edited directly.
        PsiDocumentManager.getInstance(file.project).doPostponedOperationsAndUnblockDocument(editor.document)

        val currentOffset = editor.caretModel.offset
        val eolOffset = editor.caretModel.visualLineEnd
        // Text from the caret to the visual line end; a '{' anywhere in it counts as an existing
        // block after the engine name.
        val currentSuffix = editor.document.text.substring(currentOffset, eolOffset)

        val blockAlreadyExists = currentSuffix.contains('{')

        val textToInsert = if (blockAlreadyExists) engine.configuration else
            "{\n${engine.configuration}\n}"

        if (blockAlreadyExists) {
            editor.moveCaret(eolOffset)
        } else {
            // Without a block, the caret goes to one character before the line end, and the new
            // block is inserted there.
            editor.moveCaret(eolOffset - 1)
        }

        editor.document.insertString(editor.caretModel.offset, textToInsert)
        if (!blockAlreadyExists) {
            // With the "{\n<configuration>\n}" template, the line below the opening brace holds
            // the configuration. This step and the next put the caret at that line's visual end.
            editor.caretModel.moveCaretRelatively(
                0,
                1,
                false,
                false,
                true
            )
            editor.caretModel.moveToOffset(
                editor.caretModel.visualLineEnd
            )
        }

        // The commit syncs PSI with the edited text before reformatting. The smart pointer keeps
        // the file reachable across the commit.
        context.commitDocument()
        reformatAfterInsertion(file.project, SmartPointerManager.createPointer(file))
    }
}
