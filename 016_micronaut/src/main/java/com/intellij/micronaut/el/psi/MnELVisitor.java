package com.intellij.micronaut.el.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

/**
 * Visitor of the Micronaut expression language's elements; each kind of element falls back to visitELExpression.
 */
public class MnELVisitor extends PsiElementVisitor {
  /**
   * Overriding a kind-specific method without calling super skips visitELExpression for that kind.
   */
  public void visitELArrayLiteral(@NotNull MnELArrayLiteral o) {
    visitELExpression(o);
  }

  public void visitELAssignmentExpression(@NotNull MnELAssignmentExpression o) {
    visitELExpression(o);
  }

  public void visitELBeanReferenceExpression(@NotNull MnELBeanReferenceExpression o) {
    visitELExpression(o);
  }

  public void visitELBinaryAdditionExpression(@NotNull MnELBinaryAdditionExpression o) {
    visitELExpression(o);
  }

  public void visitELBinaryAndExpression(@NotNull MnELBinaryAndExpression o) {
    visitELExpression(o);
  }

  public void visitELBinaryEqualityExpression(@NotNull MnELBinaryEqualityExpression o) {
    visitELExpression(o);
  }

  public void visitELBinaryMultiplyExpression(@NotNull MnELBinaryMultiplyExpression o) {
    visitELExpression(o);
  }

  public void visitELBinaryOrExpression(@NotNull MnELBinaryOrExpression o) {
    visitELExpression(o);
  }

  public void visitELInlineMapEntry(@NotNull MnELInlineMapEntry o) {
    visitELExpression(o);
  }

  public void visitELInlineMapExpression(@NotNull MnELInlineMapExpression o) {
    visitELExpression(o);
  }

  public void visitELLiteralExpression(@NotNull MnELLiteralExpression o) {
    visitELExpression(o);
  }

  /**
   * A call falls back like every other kind, so a visitor that handles only visitELExpression
   * still sees calls.
   */
  public void visitELMethodCallExpression(@NotNull MnELMethodCallExpression o) {
    visitELExpression(o);
  }

  public void visitELNewExpression(@NotNull MnELNewExpression o) {
    visitELExpression(o);
  }

  /**
   * Parameter lists and variables are expressions too, so they also fall back to
   * visitELExpression.
   */
  public void visitELParameterList(@NotNull MnELParameterList o) {
    visitELExpression(o);
  }

  public void visitELParenthesizedExpression(@NotNull MnELParenthesizedExpression o) {
    visitELExpression(o);
  }

  public void visitELPostfixExpression(@NotNull MnELPostfixExpression o) {
    visitELExpression(o);
  }

  public void visitELPrefixExpression(@NotNull MnELPrefixExpression o) {
    visitELExpression(o);
  }

  public void visitELPropertyPlaceholderExpression(@NotNull MnELPropertyPlaceholderExpression o) {
    visitELExpression(o);
  }

  public void visitELPropertyReference(@NotNull MnELPropertyReference o) {
    visitELExpression(o);
  }

  public void visitELQualifiedType(@NotNull MnELQualifiedType o) {
    visitELExpression(o);
  }

  public void visitELVariable(@NotNull MnELVariable o) {
    visitELExpression(o);
  }

  /**
   * Every kind ends here, so overriding this one method covers them all; it then goes on to
   * visitPsiElement.
   */
  public void visitELExpression(@NotNull MnELExpression o) {
    visitPsiElement(o);
  }

  /**
   * Ends in the platform's visitElement, so a plain element visitor's handling still runs.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }
}
