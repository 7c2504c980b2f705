package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.enumd.EnumParser;
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager;
import com.intellij.jpa.jpb.model.util.EntityUtil;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** An enum class of the project or a library, read from source. */
public class SimpleEnumPsiType implements EnumType {
  private final SmartPsiElementPointer<PsiClass> pointer;
  private final String fqn;

  private SimpleEnumPsiType(@NotNull PsiClass psiClass) {
    pointer = SmartPointerManager.createPointer(psiClass);
    // The name is read only once, so equality and the label still work after the class is gone.
    // Local or anonymous classes give null here.
    fqn = psiClass.getQualifiedName();
  }

  /** One instance per enum class, made again when the class changes. */
  public static SimpleEnumPsiType getInstance(@NotNull PsiClass psiClass) {
    return EntityUtil.ra((Computable<SimpleEnumPsiType>)() -> CachedValuesManager.getCachedValue(
      psiClass, () -> CachedValueProvider.Result.create(new SimpleEnumPsiType(psiClass), psiClass.getNavigationElement())));
  }

  public PsiClass getPsiClass() {
    return pointer.getElement();
  }

  @Override
  public boolean isValid() {
    return getPsiClass() != null;
  }

  /** The constants, read by the parser of the enum's language; without one, each constant stands for its own name. */
  @Override
  public List<Value> getValues() {
    PsiClass psiClass = getPsiClass();
    // A class that can no longer be found has no constants.
    if (psiClass == null) return List.of();
    return EntityUtil.ra((Computable<List<Value>>)() -> {
      // The parser is chosen by the language of the enum's source.
      EnumParser parser = LanguageServiceManager.getService(psiClass.getNavigationElement(), EnumParser.class);
      if (parser != null) return parser.getValues(psiClass);
      List<Value> values = new ArrayList<>();
      for (PsiField field : psiClass.getFields()) {
        // Without a parser, a constant is any static field whose type is the enum itself, and its
        // name is also its id.
        if (field.hasModifierProperty(PsiModifier.STATIC) && Objects.equals(field.getType().getCanonicalText(), fqn)) {
          values.add(new Value(field.getName(), field.getName()));
        }
      }
      return values;
    });
  }

  @Override
  public String getFqn() {
    return fqn;
  }

  @Override
  public String getPackageName() {
    // A null name gives an empty package, the same as a class in the default package.
    int dot = fqn == null ? -1 : fqn.lastIndexOf('.');
    return dot < 0 ? "" : fqn.substring(0, dot);
  }

  @Override
  public String getClassName() {
    return fqn == null ? null : fqn.substring(fqn.lastIndexOf('.') + 1);
  }

  @Override
  public String getLabel() {
    return getClassName();
  }

  @Override
  public boolean equals(Object o) {
    // Equality is by qualified name only, so instances made before and after an edit of the same
    // enum are equal.
    return o instanceof SimpleEnumPsiType other && Objects.equals(fqn, other.fqn);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(fqn);
  }

  @Override
  public String toString() {
    return fqn;
  }
}
