// Stand-in for the host platform's inline completion elements: the pieces of text that an inline suggestion shows.
package com.intellij.codeInsight.inline.completion.elements

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.markup.TextAttributes

interface InlineCompletionElement {
  val text: String
}

/** Text shown greyed, inserted when the suggestion is accepted. */
class InlineCompletionGrayTextElement(override val text: String) : InlineCompletionElement

/** Text that is already in the editor and is skipped over when the suggestion is accepted. */
class InlineCompletionSkipTextElement(override val text: String) : InlineCompletionElement

/** Text shown with the attributes that the editor's scheme gives it. */
class InlineCompletionColorTextElement(override val text: String, val getAttributes: (Editor) -> TextAttributes) : InlineCompletionElement
