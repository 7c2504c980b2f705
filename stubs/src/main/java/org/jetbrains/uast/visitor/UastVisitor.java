// Stand-in for the host platform's UastVisitor: a visit method per kind of element; true means "done, skip the children".
package org.jetbrains.uast.visitor;

import org.jetbrains.uast.UArrayAccessExpression;
import org.jetbrains.uast.UBlockExpression;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UClassInitializer;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UExpression;
import org.jetbrains.uast.ULocalVariable;
import org.jetbrains.uast.UVariable;
import org.jetbrains.uast.ULambdaExpression;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UParenthesizedExpression;
import org.jetbrains.uast.UQualifiedReferenceExpression;
import org.jetbrains.uast.UReturnExpression;
import org.jetbrains.uast.USimpleNameReferenceExpression;
import org.jetbrains.uast.UThrowExpression;

public interface UastVisitor {
  boolean visitElement(UElement node);

  default boolean visitExpression(UExpression node) { return visitElement(node); }

  default boolean visitVariable(UVariable node) { return visitElement(node); }

  default boolean visitLocalVariable(ULocalVariable node) { return visitVariable(node); }

  default boolean visitArrayAccessExpression(UArrayAccessExpression node) { return visitExpression(node); }

  default void afterVisitElement(UElement node) { }

  default void afterVisitExpression(UExpression node) { afterVisitElement(node); }

  default void afterVisitCallExpression(UCallExpression node) { afterVisitExpression(node); }

  default boolean visitClass(UClass node) { return visitElement(node); }

  default boolean visitMethod(UMethod node) { return visitElement(node); }

  default boolean visitInitializer(UClassInitializer node) { return visitElement(node); }

  default boolean visitCallExpression(UCallExpression node) { return visitExpression(node); }

  default boolean visitQualifiedReferenceExpression(UQualifiedReferenceExpression node) { return visitExpression(node); }

  default boolean visitSimpleNameReferenceExpression(USimpleNameReferenceExpression node) { return visitExpression(node); }

  default boolean visitReturnExpression(UReturnExpression node) { return visitExpression(node); }

  default boolean visitThrowExpression(UThrowExpression node) { return visitExpression(node); }

  default boolean visitBlockExpression(UBlockExpression node) { return visitExpression(node); }

  default boolean visitParenthesizedExpression(UParenthesizedExpression node) { return visitExpression(node); }

  default boolean visitLambdaExpression(ULambdaExpression node) { return visitExpression(node); }
}
