package com.intellij.micronaut.provider.base;

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo;
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider;
import com.intellij.micronaut.MicronautUtils;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.psi.PsiElement;
import org.jetbrains.uast.UCallExpression;
import org.jetbrains.uast.UClass;
import org.jetbrains.uast.UElement;
import org.jetbrains.uast.UFieldEx;
import org.jetbrains.uast.UIdentifier;
import org.jetbrains.uast.UMethod;
import org.jetbrains.uast.UParameter;
import org.jetbrains.uast.UastUtils;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base of the Micronaut gutter markers: finds the declaration (or call) that each identifier names and passes it to the
 * annotate method of its kind; only in projects with the Micronaut library.
 */
public abstract class MnLineMarkerProvider extends RelatedItemLineMarkerProvider {
  @Override
  public void collectNavigationMarkers(List<? extends PsiElement> elements,
                                       Collection<? super RelatedItemLineMarkerInfo<?>> result,
                                       boolean forNavigation) {
    // With no elements there is nothing to mark, and the project check below needs one.
    if (elements.isEmpty()) return;
    // Checked once per batch, from the first element's project, before the superclass visits each
    // element.
    if (!MicronautUtils.hasMicronautLibrary(elements.get(0).getProject())) return;
    super.collectNavigationMarkers(elements, result, forNavigation);
  }

  @Override
  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {
    // Markers sit on identifiers; the parent says which kind of declaration the identifier names.
    UElement parent = UastUtils.getUParentForIdentifier(element);
    if (parent == null) return;
    // The hooks fill a local list typed for PsiElement markers, which is then added to the result
    // in one step.
    List<RelatedItemLineMarkerInfo<PsiElement>> markers = new ArrayList<>();
    if (parent instanceof UClass uClass) annotateClass(uClass, markers);
    else if (parent instanceof UMethod uMethod) annotateMethod(uMethod, markers);
    else if (parent instanceof UFieldEx uField) annotateField(uField, markers);
    else if (parent instanceof UParameter uParameter) annotateMethodParameter(uParameter, markers);
    else if (parent instanceof UCallExpression call) {
      // Only the call's own method name marks it; other identifiers whose parent is the call are
      // skipped.
      UIdentifier identifier = call.getMethodIdentifier();
      if (identifier != null && identifier.getSourcePsi() == element) annotateMethodCall(call, markers);
    }
    result.addAll(markers);
  }

  /**
   * Hooks for subclasses; each does nothing unless overridden.
   */
  protected void annotateClass(UClass uClass, Collection<? super RelatedItemLineMarkerInfo<PsiElement>> result) { }

  protected void annotateMethod(UMethod uMethod, Collection<? super RelatedItemLineMarkerInfo<PsiElement>> result) { }

  protected void annotateField(UFieldEx uField, Collection<? super RelatedItemLineMarkerInfo<PsiElement>> result) { }

  protected void annotateMethodParameter(UParameter uParameter, Collection<? super RelatedItemLineMarkerInfo<PsiElement>> result) { }

  protected void annotateMethodCall(UCallExpression uMethodCall, Collection<? super RelatedItemLineMarkerInfo<PsiElement>> result) { }

  /** A marker with an icon and a tooltip that navigates nowhere else. */
  protected RelatedItemLineMarkerInfo<PsiElement> marker(PsiElement identifier, Icon icon, String tooltip) {
    return marker(identifier, icon, tooltip, null);
  }

  /** A marker with an icon, a tooltip and the click handler when given, that navigates nowhere else. */
  protected RelatedItemLineMarkerInfo<PsiElement> marker(PsiElement identifier, Icon icon, String tooltip,
                                                         GutterIconNavigationHandler<PsiElement> navigationHandler) {
    // The tooltip is fixed, the icon sits on the left, and List::of gives no related items.
    return new RelatedItemLineMarkerInfo<>(identifier, identifier.getTextRange(), icon, e -> tooltip, navigationHandler,
                                           GutterIconRenderer.Alignment.LEFT, List::of);
  }
}
