package com.intellij.quarkus.qute.lang

import com.intellij.lang.ASTNode
import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.project.Project
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IFileElementType
import com.intellij.psi.tree.TokenSet
import com.intellij.quarkus.qute.lang.lexer.QuteLexer
import com.intellij.quarkus.qute.lang.psi.QuteParser
import com.intellij.quarkus.qute.lang.psi.QutePsiFile
import com.intellij.quarkus.qute.lang.psi.tree.COMMENT_TOKENS
import com.intellij.quarkus.qute.lang.psi.tree.LITERALS
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypes
import com.intellij.quarkus.qute.lang.psi.tree.QuteElementTypesGenerated

/**
 * Hands the Qute lexer, parser and PSI factory on; template text and comments are skipped by the parser.
 */
class QuteParserDefinition : ParserDefinition {
  override fun createLexer(project: Project?): Lexer = QuteLexer()

  override fun createParser(project: Project?): PsiParser = QuteParser()

  override fun getFileNodeType(): IFileElementType = QuteElementTypes.QUTE_FILE

  /**
   * The parser skips these tokens the way it skips whitespace.
   */
  override fun getCommentTokens(): TokenSet = COMMENT_TOKENS

  /**
   * The platform treats these tokens as string literals.
   */
  override fun getStringLiteralElements(): TokenSet = LITERALS

  /**
   * Every node other than the file gets its PSI from this one factory.
   */
  override fun createElement(node: ASTNode): PsiElement = QuteElementTypesGenerated.Factory.createElement(node)

  override fun createFile(viewProvider: FileViewProvider): PsiFile = QutePsiFile(viewProvider)
}
