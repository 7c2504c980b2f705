// Stand-in for the Kotlin plug-in's KtPsiFactory.
package org.jetbrains.kotlin.psi

import com.intellij.openapi.project.Project
import com.intellij.psi.PsiComment
import com.intellij.psi.PsiElement

/** Builds Kotlin syntax from text; the stand-in has no Kotlin parser, so every factory method but files and line breaks throws. */
class KtPsiFactory @JvmOverloads constructor(val project: Project, val markGenerated: Boolean = true) {

    private fun noParser(): Nothing = throw UnsupportedOperationException("no Kotlin parser in the stand-in")

    fun createAnnotationEntry(text: String): KtAnnotationEntry = noParser()
    fun createArgument(text: String): KtValueArgument = noParser()
    fun createCallArguments(text: String): KtValueArgumentList = noParser()
    fun createTypeArguments(text: String): KtTypeArgumentList = noParser()
    fun createComment(text: String): PsiComment = noParser()
    fun createCompanionObject(): KtObjectDeclaration = noParser()
    fun createCompanionObject(text: String): KtObjectDeclaration = noParser()
    fun <T : KtDeclaration> createDeclaration(text: String): T = noParser()
    fun createEQ(): PsiElement = noParser()
    fun createEmptyBody(): KtBlockExpression = noParser()
    fun createExpression(text: String): KtExpression = noParser()
    /** With no Kotlin parser, the file holds the text (and its name) but no syntax tree. */
    fun createFile(fileName: String, text: String): KtFile = object : com.intellij.openapi.util.UserDataHolderBase(), KtFile {
        override fun getName(): String = fileName
        override fun getText(): String = text
        override fun getProject(): Project = this@KtPsiFactory.project
    }
    fun createPhysicalFile(fileName: String, text: String): KtFile = noParser()
    fun createFunction(funDecl: String): KtNamedFunction = noParser()
    /** A line break needs no parser: it is a whitespace leaf of that many line breaks. */
    fun createNewLine(lineBreaks: Int = 1): PsiElement =
        object : com.intellij.psi.impl.source.tree.LeafPsiElement(com.intellij.psi.TokenType.WHITE_SPACE, "\n".repeat(lineBreaks)),
            com.intellij.psi.PsiWhiteSpace {}
    fun createParameter(text: String): KtParameter = noParser()
    fun createProperty(text: String): KtProperty = noParser()
    fun createSuperTypeCallEntry(text: String): KtSuperTypeListEntry = noParser()
    fun createSuperTypeEntry(text: String): KtSuperTypeListEntry = noParser()
    fun createType(type: String): KtTypeReference = noParser()
    fun createTypeParameter(text: String): KtTypeParameter = noParser()
    fun createValKeyword(): PsiElement = noParser()
    fun createVarKeyword(): PsiElement = noParser()
    fun createWhiteSpace(text: String = " "): PsiElement = noParser()

    companion object {
        // Only the context's project is used here; the plug-in also resolves the created code in
        // that context.
        @JvmStatic
        fun contextual(context: PsiElement, markGenerated: Boolean = true): KtPsiFactory =
            KtPsiFactory(context.project, markGenerated)
    }
}
