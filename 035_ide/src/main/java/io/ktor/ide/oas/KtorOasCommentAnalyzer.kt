/*
 * Extracts documentation text, OpenAPI tags and an exception-ignore flag from the comments written
 * before a PSI element, for use in OpenAPI output. The public functions route through
 * analyzeElementComment, which walks leaves backward from the element and rebuilds the comment
 * text in source order, joining chunks with BREAK_TOKEN. getKtorOasTags instead reads KDoc tag
 * sections directly when the element is a Kotlin named function, and uses the backward walk only
 * for other elements.
 */
package io.ktor.ide.oas

import com.intellij.microservices.oas.OasTag
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiWhiteSpace
import com.intellij.psi.util.elementType
import com.intellij.psi.util.prevLeaf
import org.jetbrains.kotlin.kdoc.lexer.KDocToken
import org.jetbrains.kotlin.kdoc.psi.impl.KDocLink
import org.jetbrains.kotlin.kdoc.psi.impl.KDocName
import org.jetbrains.kotlin.psi.KtNamedFunction
import org.jetbrains.uast.UExpression

private const val KTOR_OAS_TAG_ANNOTATION = "@OpenAPITag"
private const val KTOR_OAS_IGNORE_EXCEPTIONS_ANNOTATION = "@OpenAPIIgnoreExceptions"
/**
 * Separator placed between comment chunks; it is padded with spaces so that removeSurrounding and
 * removeSuffix can strip it exactly from either end.
 */
private const val BREAK_TOKEN = " <br> "

/**
 * Returns only the joined documentation text; a null receiver gives an empty string because the
 * walk starts from no leaf.
 */
fun PsiElement?.getElementComment(): String = analyzeElementComment(this).documentation

/**
 * Parses [KTOR_OAS_TAG_ANNOTATION] doc-annotation from element comment
 */
fun getKtorOasTags(element: PsiElement?): List<OasTag> {
    if (element is KtNamedFunction) {
        val comment = element.docComment
        val sections = comment?.getAllSections()

        // For a named function the result comes only from KDoc sections, even when it has no doc
        // comment, so the backward walk below is never reached for functions.
        return if (comment != null && sections != null) {
            sections
                .flatMap { it.findTagsByName("OpenAPITag") }
                .map { it.content }
                .mapNotNull { raw ->
                    val content = raw.lines()
                    // The first line of each tag's content is the tag name and the remaining lines
                    // become the description, e.g. content "Users\nList users\nAdmin only" gives
                    // name "Users" and description "List users <br> Admin only"; empty content
                    // yields no tag.
                    content.firstOrNull()?.let { OasTag(name = it, description = content.drop(1).joinToString(BREAK_TOKEN)) }
                }
                .toList()
        } else emptyList()
    }

    return analyzeElementComment(element).oasTags
}

/**
 * Checks if [KTOR_OAS_IGNORE_EXCEPTIONS_ANNOTATION] doc-annotation present in element comment
 */
fun shouldIgnoreExceptions(expression: UExpression): Boolean {
    // An expression with no source PSI has no comments to read, so it never ignores exceptions.
    expression.sourcePsi?.let {
        val descriptor = analyzeElementComment(it)
        if (descriptor.isHandledException) return true
    }
    return false
}

/**
 * Finds all @OpenAPITag annotation tokens, as well as handles
 * plain and KDoc comments preceding the element
 */
private fun analyzeElementComment(element: PsiElement?): ElementCommentsDescriptor {
    // The walk moves backward from the leaf just before the element, so each chunk is inserted at
    // index 0 to keep source order.
    var current: PsiElement? = element?.prevLeaf()
    val simpleComments = mutableListOf<String>()
    val docComments = mutableListOf<String>()
    val tags = mutableListOf<OasTag>()
    // Set after a KDoc link so that the next chunk visited, which precedes the link in source,
    // joins it without a break and the link stays inline in its sentence.
    var previousTokenIsLink = false
    var isHandledException = false

    while (current != null) {
        val type = current.elementType
        val text = current.text
        val parent = current.parent
        when {
            // Block comments lose their two-character delimiters at both ends; a blank comment
            // adds nothing but still resets the link flag.
            current is PsiComment && type?.debugName == "BLOCK_COMMENT" -> {
                text.substring(2, text.length - 2).trim()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        if (!previousTokenIsLink) {
                            simpleComments.add(0, BREAK_TOKEN)
                        }
                        simpleComments.add(0, it)
                    }

                previousTokenIsLink = false
            }

            // Any other comment is handled as a line comment with a two-character prefix.
            current is PsiComment -> {
                text.substring(2).trim()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        if (!previousTokenIsLink) {
                            simpleComments.add(0, BREAK_TOKEN)
                        }
                        simpleComments.add(0, it)
                    }

                previousTokenIsLink = false
            }

            // Names inside KDoc, such as a parameter name, get a trailing space and no break so
            // they run into the text that follows.
            type?.debugName == "IDENTIFIER" && current.parent is KDocName -> {
                "${text.trim()} "
                    .takeIf { it.isNotBlank() }
                    ?.let { docComments.add(0, it) }

                previousTokenIsLink = false
            }

            // A text token that is exactly "*" and has no previous sibling is not collected here
            // and falls through to the skip branch below.
            type is KDocToken &&
                    type.debugName == "KDOC_TEXT" &&
                    (current.prevSibling != null || text != "*") -> {

                text
                    .trim()
                    .takeIf { it.isNotBlank() }
                    ?.let {
                        if (!previousTokenIsLink) docComments.add(0, BREAK_TOKEN)
                        docComments.add(0, it)
                    }

                previousTokenIsLink = false
            }

            // The tag's content was already collected because it follows the tag in source; its
            // first chunk becomes the tag name and the rest, with outer breaks stripped, the
            // description. Clearing the list keeps the tag text out of the documentation.
            type is KDocToken && type.debugName == "KDOC_TAG_NAME" && text == KTOR_OAS_TAG_ANNOTATION -> {
                val comments = docComments.takeIf { it.isNotEmpty() } ?: simpleComments
                comments.firstOrNull()?.let { tagName ->
                    tags.add(OasTag(name = tagName, description = comments.drop(1).joinToString("").removeSurrounding(BREAK_TOKEN)))
                }
                comments.clear()
                previousTokenIsLink = false
            }

            type is KDocToken && type.debugName == "KDOC_TAG_NAME" && text == KTOR_OAS_IGNORE_EXCEPTIONS_ANNOTATION -> {
                isHandledException = true
                previousTokenIsLink = false
            }

            // Link text is added with spaces around it, and moving to the link element makes the
            // next prevLeaf skip the link's inner leaves.
            parent is KDocLink -> {
                docComments.add(0, " ${parent.getLinkText()} ")
                previousTokenIsLink = true
                current = parent
            }

            type is KDocToken && type.debugName == "KDOC_MARKDOWN_INLINE_LINK" -> {
                if (text.isNotBlank()) {
                    if (!previousTokenIsLink) docComments.add(0, BREAK_TOKEN)
                    docComments.add(0, text)
                }

                previousTokenIsLink = false
            }
            current is PsiWhiteSpace || type is KDocToken -> {
                // skip whitespace and other KDoc tokens
            }

            else -> break
        }

        current = current.prevLeaf()
    }

    // Doc comment text wins over plain comments whenever any was collected; the break left after
    // the last chunk is removed.
    val comments = docComments.takeIf { it.isNotEmpty() } ?: simpleComments
    return ElementCommentsDescriptor(
        documentation = comments.joinToString("").removeSuffix(BREAK_TOKEN),
        oasTags = tags,
        isHandledException = isHandledException,
    )
}
