/*
 * Decides how Micronaut bean rules apply to PSI and UAST elements: whether a class is a bean
 * candidate or a mapped bean, whether a parameter, field or method is an injection point, and
 * whether an element is implicitly read, written or used. Most checks end in a JamService lookup,
 * under the member-bean, factory-bean or field-bean key, behind modifier and annotation filters
 * that use lists from MnBeansConstants. isBeanMappedClass is the shared gate: it applies the
 * structural candidate filter and then requires the Micronaut library in the project before the
 * JAM lookup. The pattern builders return annotation-attribute patterns built from the caller's
 * UExpressionPattern.
 */
package com.intellij.micronaut.provider.beans

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamService
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.beans.JamPsiMemberMicronautBean
import com.intellij.micronaut.jam.beans.JamPsiMethodMicronautBean
import com.intellij.micronaut.jam.beans.MnBeanDefinition
import com.intellij.micronaut.jam.beans.MnBeansConstants
import com.intellij.micronaut.jam.beans.MnFactory
import com.intellij.micronaut.jam.beans.MnFactoryMethodBean
import com.intellij.micronaut.jam.beans.MnFieldBean
import com.intellij.micronaut.jam.beans.MnInject
import com.intellij.micronaut.jam.beans.MnValue
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiField
import com.intellij.psi.PsiLocalVariable
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiTypeParameter
import com.intellij.psi.util.PsiUtil
import java.util.Locale
import org.jetbrains.annotations.Contract
import org.jetbrains.uast.UAnnotated
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.toUElement

@Contract("null->false")
fun PsiClass?.isBeanCandidateClass(): Boolean {
  // Rejects null, private classes, type parameters, annotation types, enums, classes without a
  // qualified name, and local or anonymous classes. Interfaces and abstract classes still pass.
  return this != null && !(hasModifierProperty(PsiModifier.PRIVATE) || this is PsiTypeParameter || isAnnotationType || isEnum || qualifiedName == null
    || PsiUtil.isLocalOrAnonymousClass(this))
}

@Contract("null->false")
fun PsiClass?.isBeanMappedClass(): Boolean {
  // The cheap structural filter runs first. A project without the Micronaut library then yields
  // false whatever the class looks like.
  if (this == null || !this.isBeanCandidateClass()) return false
  if (!MicronautUtils.hasMicronautLibrary(this.project)) return false
  // The candidate check is repeated inside, so in practice this asks only whether JAM maps the
  // class to a member bean.
  return isStereotypeComponentOrMeta()
}

/**
 * Unlike isBeanMappedClass, this skips the Micronaut library check and returns the JAM bean
 * element itself, or null.
 */
fun PsiClass?.getBeanMapping(): JamPsiMemberMicronautBean<*>? =
  if (this == null || !this.isBeanCandidateClass()) null
  else JamService.getJamService(project).getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, this)

/**
 * True only when the class is a candidate and the member-bean JAM key resolves to an element for
 * it.
 */
private fun PsiClass.isStereotypeComponentOrMeta(): Boolean {
  if (this.isBeanCandidateClass()) {
    return JamService.getJamService(this.project).getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, this) != null
  }

  return false
}

@Contract("null->false")
fun PsiClass?.isMicronautTest(): Boolean {
  // A null receiver gives false through the elvis operator. Only the JUnit 5 MicronautTest
  // annotation is recognised.
  return this?.hasAnnotation("io.micronaut.test.extensions.junit5.annotation.MicronautTest") ?: false
}

fun isInjectionPoint(uParameter: UParameter): Boolean {
  // Parameters whose UAST parent is not a method are never injection points.
  val method = uParameter.uastParent as? UMethod ?: return false
  val psiParameter = uParameter.javaPsi as? PsiParameter ?: return false
  val psiMethod = method.javaPsi
  val containingClass = psiMethod.containingClass
  // method should belong to a bean class or a Micronaut test, should be non-static and non-abstract
  if (containingClass == null || psiMethod.hasModifierProperty(PsiModifier.STATIC) || psiMethod.hasModifierProperty(PsiModifier.ABSTRACT)
    || (!containingClass.isBeanMappedClass() && !containingClass.isMicronautTest())
  ) return false

  // The class must belong to a project module, and at least one of four conditions must hold.
  // Because && binds tighter than ||, the last condition needs both a method-bean JAM element and
  // a factory class, so an unannotated parameter of a plain method in a factory class is not
  // enough.
  return ModuleUtilCore.findModuleForPsiElement(containingClass) != null // part of the project
         && (  // constructor is good enough
           psiMethod.isConstructor
           // or any method annotated with @Inject
           || MnInject.METHOD_META.getJamElement(psiMethod) != null
           // or parameter annotated with @Value
           || MnValue.PARAMETER_META.getJamElement(psiParameter) != null
           // or any method in factory annotated as bean itself
           || getMethodBeanJam(psiMethod) != null && isFactoryClass(containingClass)
           )
}

fun isInjectionPoint(uField: UFieldEx): Boolean {
  val psiField = uField.javaPsi
  val containingClass = psiField.containingClass
  // field should belong to a bean class or a Micronaut test
  if (containingClass == null || !(containingClass.isBeanMappedClass() || containingClass.isMicronautTest())) return false

  // The module lookup here uses the field itself rather than its containing class.
  return ModuleUtilCore.findModuleForPsiElement(psiField) != null
         && (
           // field injection point need to be annotated with @Inject
           MnInject.FIELD_META.getJamElement(psiField) != null
           // or @Value
           || MnValue.FIELD_META.getJamElement(psiField) != null
           )
}

/**
 * containingClass may be null; both extension calls return false for null, so such methods fail
 * the gate.
 */
fun isInjectionPoint(uMethod: UMethod): Boolean {
  val psiMethod = uMethod.javaPsi
  val containingClass = psiMethod.containingClass
  // method should belong to a bean class or a Micronaut test
  if (!containingClass.isBeanMappedClass() && !containingClass.isMicronautTest()) return false

  return ModuleUtilCore.findModuleForPsiElement(psiMethod) != null
         && (
           // method injection point needs to be annotated with @Inject
           MnInject.METHOD_META.getJamElement(psiMethod) != null
           // or @Value
           || MnValue.METHOD_META.getJamElement(psiMethod) != null
           )
}

/**
 * A class counts as a factory when JAM finds an MnFactory element for it.
 */
fun isFactoryClass(containingClass: PsiClass): Boolean {
  return MnFactory.META.getJamElement(containingClass) != null
}

/**
 * Narrows the shared member-bean lookup to method beans; any other bean kind yields null.
 */
fun getMethodBeanJam(psiMethod: PsiMethod): JamPsiMethodMicronautBean? {
  val beanJam = psiMethod.getPsiMemberBeanJam()
  return if (beanJam is JamPsiMethodMicronautBean) beanJam else null
}

/**
 * Same narrowing as getMethodBeanJam, keeping only field beans.
 */
fun getFieldBeanJam(psiField: PsiField): MnFieldBean? {
  val psiMemberBeanJam = psiField.getPsiMemberBeanJam()
  return if (psiMemberBeanJam is MnFieldBean) psiMemberBeanJam else null
}

/**
 * One JAM key serves classes, methods and fields; callers tell the results apart by subtype.
 */
private fun PsiMember.getPsiMemberBeanJam(): JamPsiMemberMicronautBean<*>? {
  return JamService.getJamService(project).getJamElement(JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY, this)
}

fun hasBeanRequirements(beanDefinition: MnBeanDefinition): Boolean {
  // Elements with no UAnnotated form give false.
  val annotated = beanDefinition.definingPsiElement.toUElement(UAnnotated::class.java) ?: return false
  // Only annotations written directly on the element are compared by qualified name, so a Requires
  // carried through another annotation is not seen.
  return annotated.uAnnotations.any {
    it.qualifiedName == "io.micronaut.context.annotation.Requires" ||
      it.qualifiedName == "io.micronaut.context.annotation.Requirements"
  }
}

fun getBeansPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> {
  return arrayOf(
    injection.annotationParam("io.micronaut.context.annotation.Value", "value"),
    injection.annotationParams("io.micronaut.context.annotation.Requires", StandardPatterns.string().oneOf("value", "defaultValue", "pattern")),
    injection.annotationParams("io.micronaut.scheduling.annotation.Scheduled", StandardPatterns.string().oneOf("cron", "fixedDelay", "initialDelay", "fixedRate"))
  )
}

fun getRetryPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> {
  return arrayOf(
    injection.annotationParams("io.micronaut.retry.annotation.Retryable", StandardPatterns.string().oneOf("attempts", "delay", "maxDelay", "multiplier")),
    injection.annotationParams("io.micronaut.retry.annotation.CircuitBreaker", StandardPatterns.string().oneOf("attempts", "delay", "maxDelay", "multiplier", "reset"))
  )
}

/**
 * Only non-private factory bean methods with a class return type count as implicitly read.
 */
fun hasBeansImplicitRead(element: PsiElement): Boolean {
  return element is PsiMethod && element.isFactoryBeanMethod()
}

fun hasBeansImplicitWrite(element: PsiElement): Boolean {
  // Write usage is either a write annotation or a non-static lifecycle or listener method. Those
  // method checks also require the containing class to be bean mapped.
  return element.hasWriteAnnotation() || (element is PsiMethod &&
                                          !element.hasModifier(JvmModifier.STATIC)
                                          &&
                                          (element.isLifeCycleMethod() || element.isEventListenerAnnotatedMethod()))
}

fun hasBeansImplicitUsage(element: PsiElement): Boolean {
  if (element.hasWriteAnnotation()) {
    return true
  }
  if (element is PsiClass && element.isBeanMappedClass()) {
    //anything not bean is not default candidate
    if (element.isInterface || element.isEnum || PsiUtil.isLocalOrAnonymousClass(element)) {
      return false
    }
    val module = ModuleUtilCore.findModuleForPsiElement(element)
    // A null module, such as a class outside the project's modules, does not stop the check; only
    // a module known to lack the library returns false.
    if (module != null && !MicronautUtils.hasMicronautLibrary(module)) {
      // not micronaut module
      return false
    }
    // supers includes both the superclass and the interfaces. Any supertype other than Record or
    // Object makes the class used, e.g. a bean class that implements Runnable.
    for (superClass in element.supers) {
      if (superClass != null &&
          "java.lang.Record" != superClass.qualifiedName &&
          "java.lang.Object" != superClass.qualifiedName) {
        return true
      }
    }
    if (isFactoryClass(element)) {
      return true
    }
    // if class has an event listener or scheduled method we consider class implicit bean
    for (psiMethod in element.allMethods) {
      // allMethods includes inherited methods; constructors, abstract methods and static methods
      // are skipped.
      if (!psiMethod.isConstructor && !psiMethod.hasModifier(JvmModifier.ABSTRACT) && !psiMethod.hasModifier(JvmModifier.STATIC)) {
        if (psiMethod.isEventListenerAnnotatedMethod() || psiMethod.isScheduledMethod()) {
          return true
        }
      }
    }
    // Only methods declared in this class are checked here, not inherited ones.
    for (method in element.methods) {
      if (method.isImplicitMethodUsage()) {
        return true
      }
    }
    for (field in element.fields) {
      if (field.isFieldBeanDeclaration()) {
        return true
      }
    }
    return false
  }
  // Non-class elements: a method, a field or a listener parameter can each be used on its own.
  if (element.isImplicitMethodUsage()) {
    return true
  }
  if (element.isFieldBeanDeclaration()) {
    return true
  }
  if (element.isEventListenerParameter()) {
    return true
  }
  return false
}

private fun PsiElement.isImplicitMethodUsage(): Boolean {
  if (this is PsiMethod) {
    if (this.isConstructor) {
      // Any constructor of a mapped bean class counts, whatever its annotations.
      return this.containingClass.isBeanMappedClass()
    }
    if (!isConstructor && !hasModifier(JvmModifier.STATIC) && !hasModifier(JvmModifier.ABSTRACT)
        && (isLifeCycleMethod() || isEventListenerAnnotatedMethod() || isFactoryBeanMethod() || isConfigSetterMethod())) {
      return true
    }
  }
  return false
}

private fun PsiMethod.isScheduledMethod(): Boolean {
  // Flags 0 checks only annotations declared on this method, not those on overridden methods.
  return AnnotationUtil.isAnnotated(this, "io.micronaut.scheduling.annotation.Scheduled", 0)
}

private fun PsiElement.hasWriteAnnotation(): Boolean {
  if (this !is PsiModifierListOwner) return false
  if (this is PsiParameter || this is PsiLocalVariable) return false
  // The safe call makes a null modifier list compare unequal to false, so both a missing and an
  // empty list exit before the library lookup.
  if (this.modifierList?.annotations?.isEmpty() != false) return false

  if (!MicronautUtils.hasMicronautLibrary(this.project)) return false

  return AnnotationUtil.isAnnotated(this, MnBeansConstants.BEANS_IMPLICIT_WRITE_ANNOTATIONS, 0)
}

private fun PsiMethod.isLifeCycleMethod(): Boolean {
  // has no parameters
  if (this.parameterList.parametersCount > 0) return false
  // Lifecycle methods take no parameters, carry an event-based annotation and must sit in a mapped
  // bean class.
  return this.isAnnotatedBeanMethod(MnBeansConstants.BEANS_EVENT_BASED_METHODS)
}

private fun PsiMethod.isEventListenerAnnotatedMethod(): Boolean {
  // has 1 parameter
  if (this.parameterList.parametersCount != 1) return false
  // Listener methods take exactly one parameter, which is the event.
  return this.isAnnotatedBeanMethod(MnBeansConstants.BEANS_LISTENER_ANNOTATIONS)
}

private fun PsiElement.isEventListenerParameter(): Boolean {
  if (this !is PsiParameter) return false
  // A parameter's parent is its parameter list, whose parent is the method.
  val parent = this.parent?.parent
  if (parent !is PsiMethod || !parent.isEventListenerAnnotatedMethod()) return false
  // Only class-typed parameters count, so primitive and array event parameters are rejected.
  return this.typeElement?.type is PsiClassType
}

private fun PsiMethod.isFactoryBeanMethod(): Boolean {
  val returnType = this.returnType
  // Primitive, array and void return types are rejected before the JAM lookup.
  if (returnType !is PsiClassType) return false
  if (this.hasModifier(JvmModifier.PRIVATE)) return false
  val jamService = JamService.getJamService(this.project)
  return jamService.getJamElement(MnFactoryMethodBean.FACTORY_BEAN_JAM_KEY, this) != null
}

private fun PsiElement.isFieldBeanDeclaration(): Boolean {
  if (this !is PsiField) return false
  val returnType = this.type
  if (returnType !is PsiClassType) return false
  if (this.hasModifier(JvmModifier.PRIVATE)) return false
  val jamService = JamService.getJamService(this.project)
  // As with factory methods, a non-private class-typed field counts only when JAM maps it to a
  // field bean.
  return jamService.getJamElement(MnFieldBean.JAM_KEY, this) != null
}

private fun PsiMethod.isAnnotatedBeanMethod(annotations: List<String>): Boolean {
  if (!AnnotationUtil.isAnnotated(this, annotations, 0)) return false
  // The annotation check comes first, and the class gate is reached only for annotated methods.
  return this.containingClass.isBeanMappedClass()
}

private fun PsiMethod.isConfigSetterMethod(): Boolean {
  if (!this.name.startsWith("set")) return false
  // has 1 parameter
  if (this.parameterList.parametersCount != 1) return false

  val containingClass = this.containingClass ?: return false
  // Example: setMaxSize becomes MaxSize, then maxSize. The first occurrence of "set" is the
  // prefix, because the name starts with it.
  val fieldName = name.replaceFirst("set", "")
    .replaceFirstChar { it.lowercase(Locale.ROOT) }
  // The derived name must match a field declared in the class itself, and the class must be
  // configuration properties.
  return containingClass.fields.any { it.name == fieldName } && this.isDeclaredInConfigPropertiesBean()
}

private fun PsiMember.isDeclaredInConfigPropertiesBean(): Boolean {
  val containingClass = this.containingClass ?: return false
  if (AnnotationUtil.isAnnotated(containingClass, "io.micronaut.context.annotation.ConfigurationProperties", 0)) return true
  val classParent = containingClass.parent
  // A nested class also counts when its directly enclosing class carries ConfigurationProperties;
  // only one level up is checked.
  return classParent is PsiClass && AnnotationUtil.isAnnotated(classParent, "io.micronaut.context.annotation.ConfigurationProperties", 0)
}
