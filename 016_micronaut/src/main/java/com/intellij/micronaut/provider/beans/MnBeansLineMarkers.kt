/*
 * Adds Micronaut gutter markers: bean definitions (annotated classes, and factory methods or
 * fields carrying a bean annotation) get a marker listing the injection candidates, and injection
 * points (parameters and fields) get one listing the beans they depend on. collectSlowLineMarkers
 * chooses between the inherited indexed path and annotateInDumbMode, which works from annotation
 * short names only because indexes are unavailable while the IDE is indexing. In the indexed path
 * every navigation target list is wrapped in NotNullLazyValue, so the bean model is searched only
 * when a popup is opened. All markers are built through MnLineMarkerBuilder and anchored at a
 * source identifier.
 */
package com.intellij.micronaut.provider.beans

import com.intellij.codeInsight.daemon.LineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.jam.JamService
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.beans.MnBeansModel
import com.intellij.micronaut.jam.beans.MnInjectionPoint
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.microservices.jvm.gutter.BeanInjectionTargetPresentationRenderer
import com.intellij.microservices.jvm.gutter.findModuleForElementWhenDumb
import com.intellij.microservices.jvm.gutter.getUParentForIdentifierDumbAware
import com.intellij.microservices.jvm.gutter.isAnnotatedInDumbMode
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiParameter

import icons.JavaUltimateIcons

import javax.swing.Icon

import org.jetbrains.uast.UAnnotationUtils
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UField
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.getContainingUClass
import org.jetbrains.uast.sourcePsiElement
import org.jetbrains.uast.toUElement

class MnBeansLineMarkers : MnLineMarkerProvider(), DumbAware {

  override fun getName(): String = MicronautBundle.message("micronaut.bean.markers")
  override fun getIcon(): Icon = JavaUltimateIcons.Cdi.Gutter.Bean

  override fun collectSlowLineMarkers(elements: List<PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
    // An empty element list produces no markers; the project of the first element is used for the
    // whole batch.
    val project = elements.firstOrNull()?.project ?: return
    // Outside dumb mode the super implementation runs, and it can use the JAM bean model, which
    // needs indexes.
    if (!DumbService.isDumb(project)) {
      super.collectSlowLineMarkers(elements, result)
    }
    else {
      annotateInDumbMode(elements, result)
    }
  }

  override fun annotateClass(uClass: UClass, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    // The marker sits on the class name's source element; a class with no source anchor gets no
    // marker.
    val identifier = uClass.uastAnchor?.sourcePsiElement ?: return
    val beanDeclaration = uClass.javaPsi.getBeanMapping() ?: return
    // The candidate search is deferred until the user opens the popup, so highlighting does not
    // pay for it.
    val candidates: NotNullLazyValue<Collection<PsiElement>> = NotNullLazyValue.lazy {
      MnBeansModel.findAutowiredCandidates(beanDeclaration).map { it.owner }
    }

    result.add(beanDefinitionMarker(identifier, candidates))
  }

  override fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val psiMethod = uMethod.javaPsi
    val aClass = psiMethod.containingClass
    // Constructors, static and abstract methods are never bean producers here, nor are methods of
    // a class that is neither bean-mapped nor a Micronaut test.
    if (aClass == null || psiMethod.isConstructor
        || psiMethod.hasModifierProperty(PsiModifier.STATIC)
        || psiMethod.hasModifierProperty(PsiModifier.ABSTRACT)
        || (!aClass.isBeanMappedClass() && !aClass.isMicronautTest())) {
      return
    }
    val returnType = psiMethod.returnType
    // Primitive, array and void return types are not class types, so such methods are skipped.
    if (returnType !is PsiClassType) return
    val methodBean = getMethodBeanJam(psiMethod)
    // A marker needs both a bean JAM element for the method and a containing class that passes
    // isFactoryClass.
    if (methodBean == null || !isFactoryClass(aClass)) return
    // The marker is anchored on the bean annotation's name element rather than on the method name.
    val psiAnnotationIdentifier = UAnnotationUtils.getNameElement(methodBean.annotation.toUElement()) ?: return
    // Classes outside any module are skipped.
    if (ModuleUtilCore.findModuleForPsiElement(aClass) == null) return
    val candidates: NotNullLazyValue<Collection<PsiElement>> = NotNullLazyValue.lazy { findAutowiredCandidates(psiMethod) }

    result.add(beanDefinitionMarker(psiAnnotationIdentifier, candidates))
  }

  override fun annotateMethodParameter(uParameter: UParameter, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    if (isInjectionPoint(uParameter)) {
      // Only parameters whose Java PSI is a PsiParameter can be searched for dependencies.
      val parameter = uParameter.javaPsi as? PsiParameter ?: return
      val identifier = uParameter.uastAnchor.sourcePsiElement ?: return
      addAutowiredMarker(parameter, identifier, result)
    }
  }

  override fun annotateField(uField: UFieldEx, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val psiField = uField.javaPsi
    // The injection-point check comes first, so a field that is an injection point never also gets
    // a bean-definition marker.
    if (isInjectionPoint(uField)) {
      val identifier = uField.uastAnchor.sourcePsiElement ?: return
      addAutowiredMarker(psiField, identifier, result)
    }
    else if (uField.type !is PsiClassType || psiField.containingClass.getBeanMapping() == null) return
    else {
      val fieldBean = getFieldBeanJam(psiField) ?: return
      val containingClass = psiField.containingClass ?: return
      if (ModuleUtilCore.findModuleForPsiElement(containingClass) == null) return
      // As for factory methods, the bean-definition marker is anchored on the annotation's name
      // element.
      val psiAnnotationIdentifier = UAnnotationUtils.getNameElement(fieldBean.annotation.toUElement()) ?: return

      val candidates: NotNullLazyValue<Collection<PsiElement>> = NotNullLazyValue.lazy { findAutowiredCandidates(psiField) }

      result.add(beanDefinitionMarker(psiAnnotationIdentifier, candidates))
    }
  }

  /**
   * Builds the dependencies marker for an injected field or parameter; the target lookup runs
   * lazily when the popup is opened.
   */
  private fun addAutowiredMarker(psiInjectedElement: PsiModifierListOwner,
                                 identifier: PsiElement,
                                 result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val info = MnLineMarkerBuilder.create<PsiElement>(JavaUltimateIcons.Cdi.Gutter.ShowAutowiredDependencies)
      .setPopupTitle(MicronautBundle.message("micronaut.inject.popup.title"))
      .setEmptyPopupText(MicronautBundle.message("micronaut.inject.popup.empty"))
      .setTargets(NotNullLazyValue.lazy { findAutowiredDependencies(psiInjectedElement) })
      .setTooltipText(MicronautBundle.message("micronaut.show.dependencies.tooltip.text"))
      .createLineMarkerInfo(identifier)
    result.add(info)
  }

  private fun findAutowiredDependencies(psiElement: PsiModifierListOwner): Collection<PsiElement> {
    // PSI may be invalid by the time the lazy lookup runs, for example after an edit; the popup
    // then shows its empty text.
    if (!psiElement.isValid) return listOf()
    return MnBeansModel
      .findAutowiredDependencies(MnInjectionPoint(psiElement))
      .map { it.definingPsiElement.navigationElement }
      .distinct()
  }

  private fun findAutowiredCandidates(psiMember: PsiMember): Collection<PsiElement> {
    if (!psiMember.isValid) return listOf()

    val jamService = JamService.getJamService(psiMember.project)
    // The bean definition is the JAM element registered for this member under the member bean key.
    val beanDefinition = jamService.getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, psiMember)

    return MnBeansModel
      .findAutowiredCandidates(beanDefinition)
      .map { it.owner.navigationElement }
      .distinct()
  }

  /**
   * Shared builder for candidate markers on classes, factory methods and fields;
   * BeanInjectionTargetPresentationRenderer formats each target in the popup.
   */
  private fun beanDefinitionMarker(identifier: PsiElement,
                                   navigationTargets: NotNullLazyValue<Collection<PsiElement>>): RelatedItemLineMarkerInfo<PsiElement> =
    MnLineMarkerBuilder.create<PsiElement>(JavaUltimateIcons.Cdi.Gutter.ShowAutowiredCandidates)
      .setPopupTitle(MicronautBundle.message("micronaut.candidates.popup.title"))
      .setEmptyPopupText(MicronautBundle.message("micronaut.candidates.popup.empty"))
      .setTooltipText(MicronautBundle.message("micronaut.show.candidates.tooltip.text"))
      .setTargets(navigationTargets)
      .setTargetRenderer { BeanInjectionTargetPresentationRenderer() }
      .createLineMarkerInfo(identifier)

  private fun annotateInDumbMode(elements: List<PsiElement>, result: MutableCollection<in LineMarkerInfo<*>>) {
    // The module is taken from the first element, and the whole batch is skipped when Micronaut is
    // not on that module's classpath.
    val module = findModuleForElementWhenDumb(elements.firstOrNull())
    if (!MicronautUtils.hasMicronautLibrary(module)) return

    for (element in elements) {
      // Each element is mapped to the UAST declaration it names, if any; elements that resolve to
      // anything other than a class, parameter or field are ignored.
      when (val uElement = getUParentForIdentifierDumbAware(element, true)) {
        is UClass -> {
          // Annotations are matched by short name only, since qualified names cannot be resolved
          // without indexes.
          if (isAnnotatedInDumbMode(uElement, BEAN_ANNOTATION_SHORT_NAMES)) {
            result.add(
              createDumbModeLineMarker(element,
                                       JavaUltimateIcons.Cdi.Gutter.ShowAutowiredCandidates,
                                       DumbModeBlockedFunctionality.GotoInjectionPoints,
                                       MicronautBundle.getLazyMessage("micronaut.show.candidates.tooltip.text"))
            )
          }
        }
        is UParameter -> {
          val uParent = uElement.uastParent
          // Only method parameters qualify, and the method's class must carry a bean annotation.
          if (uParent !is UMethod) continue
          val uClass = uParent.getContainingUClass()
          if (uClass == null || !isAnnotatedInDumbMode(uClass, BEAN_ANNOTATION_SHORT_NAMES)) continue
          // Parameters of non-constructor methods and of private constructors are skipped.
          if (!uParent.isConstructor || uParent.javaPsi.hasModifier(JvmModifier.PRIVATE)) continue
          // only parameters of the class's single constructor get a marker
          if (uClass.methods.count { it.isConstructor } != 1) continue

          // Dumb-mode markers only record which action is blocked; navigation itself waits until
          // indexing ends.
          result.add(
            createDumbModeLineMarker(element,
                                     JavaUltimateIcons.Cdi.Gutter.ShowAutowiredDependencies,
                                     DumbModeBlockedFunctionality.GotoBeanDeclarations,
                                     MicronautBundle.getLazyMessage("gutter.navigate.method.injections.tooltip"))
          )
        }
        is UField -> {
          // Fields are checked against the inject annotation names, not the bean annotation names
          // used for classes and constructors.
          if (isAnnotatedInDumbMode(uElement, INJECT_ANNOTATION_SHORT_NAMES)) {
            result.add(
              createDumbModeLineMarker(element,
                                       JavaUltimateIcons.Cdi.Gutter.ShowAutowiredDependencies,
                                       DumbModeBlockedFunctionality.GotoBeanDeclarations,
                                       MicronautBundle.getLazyMessage("micronaut.show.dependencies.tooltip.text"))
            )
          }
        }
      }
    }
  }
}
