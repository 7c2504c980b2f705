/*
 * Base visitor for the template language's syntax tree, where every visit method for a concrete
 * node type simply forwards to the visit method of a broader category. Nodes fall into four
 * routes: expressions go through visitExpr, tags through visitTag and visitQuteTag, sections
 * through visitSection and visitQuteSection, and branches through visitBranch and visitQuteBranch.
 * Nodes with no category go straight to visitPsiElement. Every route ends in the platform's
 * visitElement, so overriding any method on a route catches every node below it. For example,
 * visitCaseBranch leads to visitBranch, then visitQuteBranch, then visitElement. The class holds
 * no state, so the only order is this delegation chain.
 */
package com.intellij.quarkus.qute.lang.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

// This is a generated file. Not intended for manual editing.
public class PsiQuteVisitorGenerated extends PsiElementVisitor {

  /**
   * Argument lists skip the expression route and go directly to visitPsiElement, so an override of
   * visitExpr never sees them.
   */
  public void visitArgs(@NotNull PsiQuteArgs o) {
    visitPsiElement(o);
  }

  /**
   * Array-length expressions join the expression route; an override of visitExpr handles them
   * unless a subclass overrides this method and does not call super.
   */
  public void visitArrayLengthExpr(@NotNull PsiQuteArrayLengthExpr o) {
    visitExpr(o);
  }

  public void visitAssignment(@NotNull PsiQuteAssignment o) {
    visitPsiElement(o);
  }

  public void visitBooleanExpr(@NotNull PsiQuteBooleanExpr o) {
    visitExpr(o);
  }

  /**
   * Generic branches add one more hop, to visitQuteBranch, which takes the broader QuteBranch
   * type, so one override there can handle every branch kind.
   */
  public void visitBranch(@NotNull PsiQuteBranch o) {
    visitQuteBranch(o);
  }

  public void visitCallExpr(@NotNull PsiQuteCallExpr o) {
    visitExpr(o);
  }

  /**
   * Case branches follow the full branch chain: visitCaseBranch, visitBranch, visitQuteBranch and
   * then visitElement.
   */
  public void visitCaseBranch(@NotNull PsiQuteCaseBranch o) {
    visitBranch(o);
  }

  /**
   * Case tags, like every other tag kind here, go to visitTag, which in turn forwards to
   * visitQuteTag.
   */
  public void visitCaseTag(@NotNull PsiQuteCaseTag o) {
    visitTag(o);
  }

  public void visitCompareExpr(@NotNull PsiQuteCompareExpr o) {
    visitExpr(o);
  }

  /**
   * Operator nodes such as this comparison operator are not expressions, so they bypass visitExpr
   * and go straight to visitPsiElement.
   */
  public void visitCompareOp(@NotNull PsiQuteCompareOp o) {
    visitPsiElement(o);
  }

  public void visitCustomBranch(@NotNull PsiQuteCustomBranch o) {
    visitBranch(o);
  }

  public void visitCustomEndTag(@NotNull PsiQuteCustomEndTag o) {
    visitTag(o);
  }

  /**
   * Custom sections take the section route, visitSection then visitQuteSection, the same path as
   * the built-in section kinds.
   */
  public void visitCustomSection(@NotNull PsiQuteCustomSection o) {
    visitSection(o);
  }

  public void visitCustomSingleTag(@NotNull PsiQuteCustomSingleTag o) {
    visitTag(o);
  }

  public void visitCustomTag(@NotNull PsiQuteCustomTag o) {
    visitTag(o);
  }

  public void visitDqStringExpr(@NotNull PsiQuteDqStringExpr o) {
    visitExpr(o);
  }

  public void visitEachBranch(@NotNull PsiQuteEachBranch o) {
    visitBranch(o);
  }

  public void visitEachEndTag(@NotNull PsiQuteEachEndTag o) {
    visitTag(o);
  }

  public void visitEachSection(@NotNull PsiQuteEachSection o) {
    visitSection(o);
  }

  public void visitEachTag(@NotNull PsiQuteEachTag o) {
    visitTag(o);
  }

  public void visitElementExpr(@NotNull PsiQuteElementExpr o) {
    visitExpr(o);
  }

  public void visitElseBranch(@NotNull PsiQuteElseBranch o) {
    visitBranch(o);
  }

  public void visitElseIfBranch(@NotNull PsiQuteElseIfBranch o) {
    visitBranch(o);
  }

  public void visitElseIfTag(@NotNull PsiQuteElseIfTag o) {
    visitTag(o);
  }

  public void visitElseTag(@NotNull PsiQuteElseTag o) {
    visitTag(o);
  }

  public void visitElvisExpr(@NotNull PsiQuteElvisExpr o) {
    visitExpr(o);
  }

  public void visitEvalSection(@NotNull PsiQuteEvalSection o) {
    visitSection(o);
  }

  public void visitEvalTag(@NotNull PsiQuteEvalTag o) {
    visitTag(o);
  }

  /**
   * This is the hub for all expression kinds; it forwards to visitPsiElement, so expressions
   * finish at visitElement by the same path as uncategorized nodes.
   */
  public void visitExpr(@NotNull PsiQuteExpr o) {
    visitPsiElement(o);
  }

  public void visitForBranch(@NotNull PsiQuteForBranch o) {
    visitBranch(o);
  }

  public void visitForEndTag(@NotNull PsiQuteForEndTag o) {
    visitTag(o);
  }

  /**
   * Loop iterables and loop parameters are plain nodes rather than expressions, so they reach
   * visitPsiElement directly.
   */
  public void visitForIterable(@NotNull PsiQuteForIterable o) {
    visitPsiElement(o);
  }

  public void visitForParameter(@NotNull PsiQuteForParameter o) {
    visitPsiElement(o);
  }

  public void visitForSection(@NotNull PsiQuteForSection o) {
    visitSection(o);
  }

  public void visitForTag(@NotNull PsiQuteForTag o) {
    visitTag(o);
  }

  /**
   * Type nodes, both generic and simple, go straight to visitPsiElement and never pass through the
   * expression route.
   */
  public void visitGenericType(@NotNull PsiQuteGenericType o) {
    visitPsiElement(o);
  }

  public void visitIdentifierExpr(@NotNull PsiQuteIdentifierExpr o) {
    visitExpr(o);
  }

  public void visitIfBranch(@NotNull PsiQuteIfBranch o) {
    visitBranch(o);
  }

  public void visitIfEndTag(@NotNull PsiQuteIfEndTag o) {
    visitTag(o);
  }

  public void visitIfSection(@NotNull PsiQuteIfSection o) {
    visitSection(o);
  }

  public void visitIfTag(@NotNull PsiQuteIfTag o) {
    visitTag(o);
  }

  public void visitIncludeBranch(@NotNull PsiQuteIncludeBranch o) {
    visitBranch(o);
  }

  public void visitIncludeEndTag(@NotNull PsiQuteIncludeEndTag o) {
    visitTag(o);
  }

  public void visitIncludeSection(@NotNull PsiQuteIncludeSection o) {
    visitSection(o);
  }

  public void visitIncludeSingleTag(@NotNull PsiQuteIncludeSingleTag o) {
    visitTag(o);
  }

  public void visitIncludeTag(@NotNull PsiQuteIncludeTag o) {
    visitTag(o);
  }

  /**
   * The included template path is a plain node, separate from the expressions inside include tags.
   */
  public void visitIncludeTemplatePath(@NotNull PsiQuteIncludeTemplatePath o) {
    visitPsiElement(o);
  }

  public void visitInclusionExpr(@NotNull PsiQuteInclusionExpr o) {
    visitExpr(o);
  }

  public void visitInclusionOp(@NotNull PsiQuteInclusionOp o) {
    visitPsiElement(o);
  }

  public void visitIndex(@NotNull PsiQuteIndex o) {
    visitPsiElement(o);
  }

  public void visitInsertBranch(@NotNull PsiQuteInsertBranch o) {
    visitBranch(o);
  }

  public void visitInsertEndTag(@NotNull PsiQuteInsertEndTag o) {
    visitTag(o);
  }

  public void visitInsertSection(@NotNull PsiQuteInsertSection o) {
    visitSection(o);
  }

  public void visitInsertTag(@NotNull PsiQuteInsertTag o) {
    visitTag(o);
  }

  public void visitIsBranch(@NotNull PsiQuteIsBranch o) {
    visitBranch(o);
  }

  public void visitIsTag(@NotNull PsiQuteIsTag o) {
    visitTag(o);
  }

  public void visitLetBranch(@NotNull PsiQuteLetBranch o) {
    visitBranch(o);
  }

  public void visitLetEndTag(@NotNull PsiQuteLetEndTag o) {
    visitTag(o);
  }

  public void visitLetSection(@NotNull PsiQuteLetSection o) {
    visitSection(o);
  }

  public void visitLetTag(@NotNull PsiQuteLetTag o) {
    visitTag(o);
  }

  public void visitLogicalExpr(@NotNull PsiQuteLogicalExpr o) {
    visitExpr(o);
  }

  public void visitLogicalOp(@NotNull PsiQuteLogicalOp o) {
    visitPsiElement(o);
  }

  public void visitNamespaceExpr(@NotNull PsiQuteNamespaceExpr o) {
    visitExpr(o);
  }

  public void visitNegationExpr(@NotNull PsiQuteNegationExpr o) {
    visitExpr(o);
  }

  public void visitNullExpr(@NotNull PsiQuteNullExpr o) {
    visitExpr(o);
  }

  public void visitNumberExpr(@NotNull PsiQuteNumberExpr o) {
    visitExpr(o);
  }

  public void visitParamDeclaration(@NotNull PsiQuteParamDeclaration o) {
    visitPsiElement(o);
  }

  public void visitParenthesizedExpr(@NotNull PsiQuteParenthesizedExpr o) {
    visitExpr(o);
  }

  public void visitPartialCompareExpr(@NotNull PsiQutePartialCompareExpr o) {
    visitExpr(o);
  }

  public void visitPartialInclusionExpr(@NotNull PsiQutePartialInclusionExpr o) {
    visitExpr(o);
  }

  public void visitQualifier(@NotNull PsiQuteQualifier o) {
    visitPsiElement(o);
  }

  public void visitReferenceExpr(@NotNull PsiQuteReferenceExpr o) {
    visitExpr(o);
  }

  /**
   * This is the hub for every section kind; it forwards to visitQuteSection, which takes the
   * broader QuteSection type.
   */
  public void visitSection(@NotNull PsiQuteSection o) {
    visitQuteSection(o);
  }

  public void visitSetBranch(@NotNull PsiQuteSetBranch o) {
    visitBranch(o);
  }

  public void visitSetEndTag(@NotNull PsiQuteSetEndTag o) {
    visitTag(o);
  }

  public void visitSetSection(@NotNull PsiQuteSetSection o) {
    visitSection(o);
  }

  public void visitSetTag(@NotNull PsiQuteSetTag o) {
    visitTag(o);
  }

  /**
   * Short end tags go through visitTag like the named end tags, so a tag-level override also sees
   * them.
   */
  public void visitShortEndTag(@NotNull PsiQuteShortEndTag o) {
    visitTag(o);
  }

  public void visitSimpleType(@NotNull PsiQuteSimpleType o) {
    visitPsiElement(o);
  }

  public void visitSqStringExpr(@NotNull PsiQuteSqStringExpr o) {
    visitExpr(o);
  }

  public void visitStringExpr(@NotNull PsiQuteStringExpr o) {
    visitExpr(o);
  }

  public void visitSwitchEndTag(@NotNull PsiQuteSwitchEndTag o) {
    visitTag(o);
  }

  public void visitSwitchSection(@NotNull PsiQuteSwitchSection o) {
    visitSection(o);
  }

  public void visitSwitchTag(@NotNull PsiQuteSwitchTag o) {
    visitTag(o);
  }

  /**
   * This is the hub for every tag kind, including opening, end, single and branch-separator tags
   * such as else and case.
   */
  public void visitTag(@NotNull PsiQuteTag o) {
    visitQuteTag(o);
  }

  public void visitTernaryExpr(@NotNull PsiQuteTernaryExpr o) {
    visitExpr(o);
  }

  public void visitTypeDeclaration(@NotNull PsiQuteTypeDeclaration o) {
    visitPsiElement(o);
  }

  public void visitTypesafeExpr(@NotNull PsiQuteTypesafeExpr o) {
    visitExpr(o);
  }

  /**
   * Unparsed content goes straight to visitPsiElement; it belongs to no category route.
   */
  public void visitUnparsed(@NotNull PsiQuteUnparsed o) {
    visitPsiElement(o);
  }

  public void visitValue(@NotNull PsiQuteValue o) {
    visitPsiElement(o);
  }

  public void visitWhenEndTag(@NotNull PsiQuteWhenEndTag o) {
    visitTag(o);
  }

  public void visitWhenSection(@NotNull PsiQuteWhenSection o) {
    visitSection(o);
  }

  public void visitWhenTag(@NotNull PsiQuteWhenTag o) {
    visitTag(o);
  }

  public void visitWithBranch(@NotNull PsiQuteWithBranch o) {
    visitBranch(o);
  }

  public void visitWithEndTag(@NotNull PsiQuteWithEndTag o) {
    visitTag(o);
  }

  public void visitWithSection(@NotNull PsiQuteWithSection o) {
    visitSection(o);
  }

  public void visitWithTag(@NotNull PsiQuteWithTag o) {
    visitTag(o);
  }

  /**
   * This method and the two after it call visitElement directly, skipping visitPsiElement. Because
   * of that, an override of visitPsiElement never sees branches, sections or tags.
   */
  public void visitQuteBranch(@NotNull QuteBranch o) {
    visitElement(o);
  }

  public void visitQuteSection(@NotNull QuteSection o) {
    visitElement(o);
  }

  public void visitQuteTag(@NotNull QuteTag o) {
    visitElement(o);
  }

  /**
   * This is the catch-all for nodes that are neither branches, sections nor tags; it hands them to
   * the platform visitor's visitElement.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }
}
