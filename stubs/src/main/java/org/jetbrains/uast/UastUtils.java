// Stand-in for the host platform's UAST UastUtils: walks up and around the UAST tree.
package org.jetbrains.uast;

import java.util.List;

public class UastUtils {
  /** The nearest call at or above the element, looking at most this many levels up. */
  public static UCallExpression getUCallExpression(UElement element, int searchLimit) {
    UElement current = element;
    for (int i = 0; current != null && i <= searchLimit; i++, current = current.getUastParent()) {
      if (current instanceof UCallExpression call) return call;
      if (current instanceof UQualifiedReferenceExpression qualified && qualified.getSelector() instanceof UCallExpression call) return call;
    }
    return null;
  }

  /** The outermost qualified expression of the chain the element is in, or null when it is in none. */
  public static UQualifiedReferenceExpression getOutermostQualified(UElement element) {
    UQualifiedReferenceExpression outermost = null;
    for (UElement parent = element == null ? null : element.getUastParent(); parent instanceof UQualifiedReferenceExpression qualified;
         parent = parent.getUastParent()) {
      outermost = qualified;
    }
    return outermost;
  }

  /** The qualified expression that the expression is the selector of, climbing while it is, or the expression. */
  public static UExpression getQualifiedParentOrThis(UExpression expression) {
    UExpression current = expression;
    while (current.getUastParent() instanceof UQualifiedReferenceExpression qualified && qualified.getSelector() == current) current = qualified;
    return current;
  }

  public static UMethod getContainingUMethod(UElement element) {
    return getParentOfType(element, UMethod.class);
  }

  /** Whether nothing in the scope runs after the expression: it ends each block that holds it, up to the scope. */
  public static boolean isLastElementInControlFlow(UExpression expression, UElement scope) {
    UElement current = expression;
    while (current != null && current != scope) {
      UElement parent = current.getUastParent();
      if (parent instanceof UBlockExpression block) {
        List<UExpression> expressions = block.getExpressions();
        if (expressions.isEmpty() || expressions.get(expressions.size() - 1) != current) return false;
      }
      current = parent;
    }
    return current == scope;
  }

  /** The class that holds the element, the element left out. */
  public static UClass getContainingUClass(UElement element) {
    return getParentOfType(element, UClass.class);
  }

  /** The names of a chain of qualified names, such as [a, b, c] for a.b.c; null when the expression is no such chain. */
  public static List<String> qualifiedNames(UExpression expression) {
    if (expression instanceof USimpleNameReferenceExpression name) return List.of(name.getIdentifier());
    if (expression instanceof UQualifiedReferenceExpression qualified) {
      List<String> receiver = qualifiedNames(qualified.getReceiver());
      List<String> selector = qualifiedNames(qualified.getSelector());
      if (receiver == null || selector == null) return null;
      List<String> names = new java.util.ArrayList<>(receiver);
      names.addAll(selector);
      return names;
    }
    return null;
  }

  /** Whether the qualified chain of names of the expression ends with the names of the given name. */
  public static boolean endsWithQualified(UExpression expression, String fqName) {
    List<String> names = qualifiedNames(expression);
    if (names == null) return false;
    List<String> expected = List.of(fqName.split("\\."));
    return names.size() >= expected.size() && names.subList(names.size() - expected.size(), names.size()).equals(expected);
  }

  /** The nearest ancestor of the class; with strict false the element itself counts. */
  public static <T extends UElement> T getParentOfType(UElement element, Class<T> parentClass, boolean strict) {
    UElement current = element == null ? null : strict ? element.getUastParent() : element;
    while (current != null) {
      if (parentClass.isInstance(current)) return parentClass.cast(current);
      current = current.getUastParent();
    }
    return null;
  }

  /** The nearest strict ancestor of the class. */
  public static <T extends UElement> T getParentOfType(UElement element, Class<T> parentClass) {
    return getParentOfType(element, parentClass, true);
  }

  /** The declaration or expression that an identifier names. */
  public static UElement getUParentForIdentifier(com.intellij.psi.PsiElement identifier) {
    return UastContextKt.getUParentForIdentifier(identifier);
  }

  /** The string value that the expression evaluates to, or null. */
  public static String evaluateString(UExpression expression) {
    Object value = expression == null ? null : expression.evaluate();
    return value instanceof String s ? s : null;
  }
}
