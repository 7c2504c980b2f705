/*
 * Checks the references inside a config value and reports problems. Placeholder references are
 * dropped first. The rest are grouped by start offset, so one resolving reference at an offset
 * hides unresolved ones at the same offset. The last resolved Java class reference is checked
 * against its required superclasses, and each remaining unresolved hard reference is reported as
 * an error. A separate helper splits a comma-separated value into trimmed ranges.
 */
package com.intellij.microservices.jvm.config;

import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.DelimitedListProcessor;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementFactory;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.JavaClassReference;
import com.intellij.psi.util.PsiTypesUtil;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.SmartList;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.containers.MultiMap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class MicroservicesConfigUtils {

  /**
   * Keeps every reference except ConfigPlaceholderReference instances, so placeholders are never
   * reported as unresolved here.
   */
  private static final Condition<PsiReference> RELEVANT_REFERENCE_CONDITION =
    reference -> isNotPlaceholderReference(reference);

  private MicroservicesConfigUtils() {
  }

  public static void highlightValueReferences(@NotNull PsiElement valueElement, @NotNull ProblemsHolder holder) {
    List<PsiReference> valueReferences = ContainerUtil.filter(valueElement.getReferences(), RELEVANT_REFERENCE_CONDITION);

    // determine the unresolved references and check if the text value is of an expected type
    MultiMap<Integer, PsiReference> unresolvedReferences = new MultiMap<>();
    // Offsets that already have a resolved reference; an unresolved reference found later at one
    // of these offsets is ignored.
    Set<Integer> resolvedReferencesOffsets = new HashSet<>();
    JavaClassReference javaClassReferenceExtendsCandidate = null;
    for (PsiReference reference : valueReferences) {
      int startOffset = reference.getRangeInElement().getStartOffset();
      boolean unresolved =
        reference instanceof PsiPolyVariantReference
        ? ((PsiPolyVariantReference)reference).multiResolve(false).length == 0
        : reference.resolve() == null;
      if (!unresolved) {
        // A resolved reference also clears unresolved ones recorded earlier at its offset.
        // Example: at offset 0, an unresolved A followed by a resolved B leaves nothing to report.
        unresolvedReferences.remove(startOffset);
        resolvedReferencesOffsets.add(startOffset);
        if (reference instanceof JavaClassReference) {
          // Only the last resolved Java class reference is kept, so at most one superclass check
          // runs per value.
          javaClassReferenceExtendsCandidate = (JavaClassReference)reference;
        }
      }
      else if (!resolvedReferencesOffsets.contains(startOffset)) {
        unresolvedReferences.putValue(startOffset, reference);
      }
    }

    if (javaClassReferenceExtendsCandidate != null) {
      highlightJavaClassReferenceExtends(holder, javaClassReferenceExtendsCandidate);
    }

    for (PsiReference reference : unresolvedReferences.values()) {
      // Soft references may stay unresolved without an error.
      if (reference.isSoft()) continue;
      holder.registerProblem(reference, ProblemsHolder.unresolvedReferenceMessage(reference), ProblemHighlightType.ERROR);
    }
  }

  private static void highlightJavaClassReferenceExtends(ProblemsHolder holder, JavaClassReference reference) {
    List<String> extendClassNames = reference.getSuperClasses();
    // Nothing to check when the reference declares no required superclasses.
    if (extendClassNames.isEmpty()) return;
    PsiClass psiClass;
    PsiElement resolve = reference.resolve();
    if (resolve instanceof PsiClass) {
      psiClass = (PsiClass)resolve;
    }
    else {
      return;
    }
    PsiClassType classType = PsiTypesUtil.getClassType(psiClass);
    // The class passes if it is assignable to any one of the listed names; a name that cannot be
    // parsed as a type is skipped by the catch.
    for (String extend : extendClassNames) {
      try {
        PsiType base = PsiElementFactory.getInstance(psiClass.getProject()).createTypeFromText(extend, psiClass);
        if (base.isAssignableFrom(classType)) {
          return;
        }
      }
      catch (IncorrectOperationException ignored) {
      }
    }
    // Reached only when no listed type accepts the class. The error covers the value text range
    // and joins the expected names with "|".
    holder.registerProblem(reference.getElement(),
                           MicroservicesConfigBundle
                             .message("config.non.assignable.class",
                                      ElementManipulators.getValueText(reference.getElement()),
                                      StringUtil.join(extendClassNames, "|")), ProblemHighlightType.ERROR,
                           ElementManipulators.getValueTextRange(reference.getElement()));
  }

  /**
   * Returns one range per comma-separated item, trimmed and shifted to element coordinates.
   * Example: value text "a, b" with a value offset of 1 gives "a" at 1..2 and "b" at 4..5.
   */
  public static List<TextRange> getListValueRanges(@NotNull PsiElement element) {
    String valueText = ElementManipulators.getValueText(element);
    int valueOffset = ElementManipulators.getOffsetInElement(element);
    List<TextRange> result = new SmartList<>();
    new DelimitedListProcessor(",") {
      @Override
      protected void processToken(final int start, final int end, boolean delimitersOnly) {
        TextRange tokenRange = new TextRange(start, end);
        String tokenTextTrimmed = tokenRange.substring(valueText).trim();
        // The search starts at the token start, so identical text earlier in the value cannot be
        // matched; an all-blank token yields an empty range at its start.
        int tokenTextTrimmedStartOffset = valueText.indexOf(tokenTextTrimmed, start);
        TextRange realRange = TextRange.from(tokenTextTrimmedStartOffset + valueOffset, tokenTextTrimmed.length());
        result.add(realRange);
      }
    }.processText(valueText);
    return result;
  }

  private static boolean isNotPlaceholderReference(PsiReference reference) {
    return !(reference instanceof ConfigPlaceholderReference);
  }
}
