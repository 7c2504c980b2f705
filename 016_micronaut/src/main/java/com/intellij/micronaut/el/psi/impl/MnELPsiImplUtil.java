package com.intellij.micronaut.el.psi.impl;

import com.intellij.javaee.el.psi.ELExpression;
import com.intellij.javaee.el.psi.ELParameterList;
import com.intellij.javaee.el.psi.ELVariable;
import com.intellij.micronaut.el.psi.MnELBeanReferenceExpression;
import com.intellij.micronaut.el.psi.MnELExpression;
import com.intellij.micronaut.el.psi.MnELLiteralExpression;
import com.intellij.micronaut.el.psi.MnELMethodCallExpression;
import com.intellij.micronaut.el.psi.MnELNewExpression;
import com.intellij.micronaut.el.psi.MnELParameterList;
import com.intellij.micronaut.el.psi.MnELQualifiedType;
import com.intellij.micronaut.el.psi.MnELVariable;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The behaviour of Micronaut EL elements that is computed from their children.
 */
public final class MnELPsiImplUtil {
  private MnELPsiImplUtil() {
  }

  /** The class of a literal's value: a string, a boolean, null, or a number by its form. */
  public static @NotNull Class<?> getTypeClass(@NotNull MnELLiteralExpression literal) {
    // The text is trimmed before it is classified, so surrounding whitespace does not change the
    // result.
    String text = literal.getText().trim();
    // A single or a double quote marks a string.
    if (text.startsWith("'") || text.startsWith("\"")) return String.class;
    if (text.equals("true") || text.equals("false")) return Boolean.class;
    // Null has no type of its own, so it gets Object.
    if (text.equals("null")) return Object.class;
    String lower = text.toLowerCase(java.util.Locale.ROOT);
    // The suffix f is tested before "." and "e", so "2.5f" is a Float rather than a Double.
    if (lower.endsWith("f")) return Float.class;
    // "2.5", "1e3" and "4d" are Doubles; an l suffix is tested only after this, so "1.0l" is a
    // Double too.
    if (lower.endsWith("d") || lower.contains(".") || lower.contains("e")) return Double.class;
    if (lower.endsWith("l")) return Long.class;
    // Anything else is an Integer: "10" gives Integer, "10L" gives Long.
    return Integer.class;
  }

  /** The method that a call names: its callee when that is a name, or the last name of a qualified callee. */
  public static @Nullable ELVariable getMethod(@NotNull MnELMethodCallExpression call) {
    MnELExpression callee = call.getELExpression();
    // A bare name is itself the method.
    if (callee instanceof MnELVariable variable) return variable;
    // Only direct children of a qualified callee are searched; the last name wins, so "a.b(...)"
    // gives b, and no name gives null.
    List<MnELVariable> variables = PsiTreeUtil.getChildrenOfTypeAsList(callee, MnELVariable.class);
    return variables.isEmpty() ? null : variables.get(variables.size() - 1);
  }

  public static @NotNull ELParameterList getParameterList(@NotNull MnELMethodCallExpression call) {
    return call.getELParameterList();
  }

  /** What the method is called on: the first part of a qualified callee; null for a bare name. */
  public static @Nullable ELExpression getQualifier(@NotNull MnELMethodCallExpression call) {
    MnELExpression callee = call.getELExpression();
    // A bare name has nothing it is called on.
    if (callee instanceof MnELVariable) return null;
    // The first direct expression child of the callee: for "a.b(...)" that is a.
    return PsiTreeUtil.getChildOfType(callee, MnELExpression.class);
  }

  /** The type that a bean reference names, written as its qualified class name. */
  public static @Nullable PsiType getType(@NotNull MnELBeanReferenceExpression reference) {
    MnELVariable variable = reference.getELVariable();
    // No variable means no type; otherwise its text is taken as the class name.
    return variable == null ? null : typeOf(variable.getText(), reference);
  }

  /** The type that a new expression creates. */
  public static @Nullable PsiType getType(@NotNull MnELNewExpression expression) {
    MnELQualifiedType type = expression.getELQualifiedType();
    return type == null ? null : typeOf(type.getText(), expression);
  }

  private static @Nullable PsiType typeOf(String text, MnELExpression context) {
    // Null or blank text gives null here rather than reaching createTypeFromText.
    String name = text == null ? "" : text.trim();
    if (name.isEmpty()) return null;
    // Resolved in the context of the element, so its scope decides which classes are found.
    return JavaPsiFacade.getElementFactory(context.getProject()).createTypeFromText(name, context);
  }

  public static ELExpression @NotNull [] getParameters(@NotNull MnELParameterList list) {
    // Direct children only: "f(a, g(b))" has two parameters, a and the call g(b).
    return PsiTreeUtil.getChildrenOfTypeAsList(list, MnELExpression.class).toArray(new ELExpression[0]);
  }
}
