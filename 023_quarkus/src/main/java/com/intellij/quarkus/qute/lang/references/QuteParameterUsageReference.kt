package com.intellij.quarkus.qute.lang.references

import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.util.parentsOfType
import com.intellij.quarkus.qute.lang.psi.PsiQuteForBranch
import com.intellij.quarkus.qute.lang.psi.PsiQuteForSection
import com.intellij.quarkus.qute.lang.psi.PsiQuteIdentifierExpr
import com.intellij.quarkus.qute.lang.psi.PsiQuteTypesafeExpr
import com.intellij.quarkus.qute.lang.psi.QutePsiFile

/**
 * A use of a template parameter; it resolves to the parameter's declaration: the loop parameter of the
 * nearest enclosing for section that declares the name (a loop's own tag is outside its scope), else a
 * parameter declared at the top of the file.
 */
class QuteParameterUsageReference(element: PsiQuteIdentifierExpr)
  : PsiReferenceBase<PsiQuteIdentifierExpr>(element, TextRange(0, element.text.length)) {

  /**
   * Matching is by exact text, and the first match wins. So an inner loop's parameter shadows an
   * outer one, and any loop parameter shadows the file-level declarations.
   */
  override fun resolve(): PsiElement? {
    val name = element.text
    for (forSection in element.parentsOfType<PsiQuteForSection>(withSelf = false)) {
      // Only the section's first for branch holds the loop parameter; a section without one is
      // skipped.
      val forTag = forSection.branchList.filterIsInstance<PsiQuteForBranch>().firstOrNull()?.forTag ?: continue
      // A name inside the loop's own tag, such as its iterable, is outside the loop's scope and
      // resolves further out.
      if (PsiTreeUtil.isAncestor(forTag, element, false)) continue
      forTag.forParameter?.identifierExpr?.takeIf { it.text == name }?.let { return it }
    }
    val file = element.containingFile as? QutePsiFile ?: return null
    // Only a top-level child whose first child is a typesafe expression counts. The name is the
    // declaration's identifier, or else the assignment's first expression if that is an
    // identifier. The result is null when nothing matches.
    return file.children.asSequence()
      .mapNotNull { (it.children.firstOrNull() as? PsiQuteTypesafeExpr)?.paramDeclaration }
      .mapNotNull { it.identifierExpr ?: it.assignment?.exprList?.firstOrNull() as? PsiQuteIdentifierExpr }
      .firstOrNull { it.text == name }
  }
}
