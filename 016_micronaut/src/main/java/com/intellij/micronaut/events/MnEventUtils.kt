/*
 * Finds where Micronaut application events are published and which methods listen for them in a
 * module, so each side can be matched to the other by event type. Publish points come from calls
 * to publishEvent on ApplicationEventPublisher. Listeners come from JAM-annotated listener methods
 * plus onApplicationEvent methods in bean-mapped ApplicationEventListener implementations. Each
 * per-module list is computed once and cached until UAST changes (listeners also on library
 * changes), and the public filters match event types on top of the cache.
 */
package com.intellij.micronaut.events

import com.intellij.jam.JamService
import com.intellij.java.library.JavaLibraryModificationTracker
import com.intellij.lang.jvm.JvmClassKind
import com.intellij.lang.jvm.JvmModifier
import com.intellij.micronaut.jam.beans.MnEventListener
import com.intellij.micronaut.jam.beans.MnTransactionalEventListener
import com.intellij.micronaut.provider.beans.isBeanMappedClass
import com.intellij.openapi.module.Module
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiType
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.ClassInheritorsSearch
import com.intellij.psi.search.searches.MethodReferencesSearch
import com.intellij.psi.util.CachedValueProvider.Result
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.InheritanceUtil
import com.intellij.semantic.SemService
import com.intellij.uast.UastModificationTracker
import com.intellij.util.SmartList
import com.intellij.util.containers.ContainerUtil
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.getUastParentOfType

private val APPLICATION_EVENT_PUBLISH_EVENT_METHOD_NAME = listOf("publishEvent")

/**
 * A point matches when its argument type is assignable to the requested type, so asking for a
 * supertype also returns publishes of its subtypes; points with an unknown type are dropped.
 */
fun getEventPublishPoints(module: Module, eventType: PsiType): Collection<PublishEventPoint> {
  return getEventPublishPoints(module).filter {
    val pointType = it.eventType
    pointType != null && eventType.isAssignableFrom(pointType)
  }
}

/**
 * The direction is reversed: the listener's parameter type must accept the requested type, so a
 * listener declared for ApplicationEvent matches a request for any subclass.
 */
fun getEventListeners(module: Module, eventType: PsiType): Collection<EventSubscription> {
  return getEventListeners(module).filter {
    val handlerType = it.eventType
    handlerType != null && handlerType.isAssignableFrom(eventType)
  }
}

fun isPublishEventExpression(uMethodCall: UCallExpression): Boolean {
  // Both the method name and the resolved declaring class must match; an unresolved call yields
  // null, which fails the comparison with true.
  if (uMethodCall.isMethodNameOneOf(APPLICATION_EVENT_PUBLISH_EVENT_METHOD_NAME) &&
    uMethodCall.resolve()?.containingClass?.let { InheritanceUtil.isInheritor(it, "io.micronaut.context.event.ApplicationEventPublisher") }
    == true) {
    return true
  }
  return false
}

fun isEventListenerMethod(psiMethod: PsiMethod): Boolean {
  // Only methods with exactly one class-typed parameter qualify, so primitive or array parameters
  // are rejected before any annotation lookup.
  if (psiMethod.parameterList.parametersCount == 1 && psiMethod.parameterList.parameters.get(0).type is PsiClassType) {
    val mnListener = SemService.getSemService(psiMethod.project).getSemElement(MnEventListener.LISTENER_JAM_KEY, psiMethod)
    // An annotated method that is private is not treated as a listener here.
    if (mnListener != null && !psiMethod.hasModifier(JvmModifier.PRIVATE)) {
      return true
    }
    // For interface-based listeners only the name is checked, not whether the method really
    // overrides the interface method.
    if (psiMethod.name == "onApplicationEvent") {
      val containingClass = psiMethod.containingClass
      if (containingClass != null && hasSuperClassEventListener(containingClass)) {
        return true
      }
    }
  }
  return false
}

fun isEventClass(psiClass: PsiClass): Boolean {
  // Interfaces, enums, annotation types and abstract classes are excluded even if they extend
  // ApplicationEvent.
  return psiClass.classKind == JvmClassKind.CLASS &&
         !psiClass.hasModifier(JvmModifier.ABSTRACT) &&
         InheritanceUtil.isInheritor(psiClass, true, "io.micronaut.context.event.ApplicationEvent")
}

/**
 * Anonymous and local classes have no qualified name and are rejected.
 */
private fun hasSuperClassEventListener(psiClass: PsiClass) = psiClass.qualifiedName != null &&
  InheritanceUtil.isInheritor(psiClass, "io.micronaut.context.event.ApplicationEventListener")

private fun getEventPublishPoints(module: Module): Collection<PublishEventPoint> {
  return CachedValuesManager.getManager(module.project).getCachedValue(module) {
    val scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
    val points = SmartList<PublishEventPoint>()
    for (publishMethod in getPublishMethods(module, scope)) {
      fillPublishPoints(publishMethod, scope, points)
    }
    Result.create(points, UastModificationTracker.getInstance(module.project))
  }
}

private fun getPublishMethods(module: Module, scope: GlobalSearchScope): Array<PsiMethod> {
  val publisherClass = JavaPsiFacade.getInstance(module.project)
                         .findClass("io.micronaut.context.event.ApplicationEventPublisher", scope) ?: return PsiMethod.EMPTY_ARRAY
  // Passing false limits the lookup to methods declared in the publisher type itself, not
  // inherited ones.
  return publisherClass.findMethodsByName("publishEvent", false)
}

private fun fillPublishPoints(publishMethod: PsiMethod,
                              scope: GlobalSearchScope,
                              collector: MutableList<PublishEventPoint>) {
  val query = MethodReferencesSearch.search(publishMethod, scope, true)
  for (reference in query) {
    // References that are not inside a call expression, such as method references, are skipped.
    val expression = reference.element.getUastParentOfType<UCallExpression>() ?: continue
    // Only calls with exactly one argument are recorded, since that argument is taken as the
    // published event.
    if (expression.valueArgumentCount == 1) {
      collector.add(PublishEventPoint(expression.valueArguments.get(0)))
    }
  }
}

private fun getEventListeners(module: Module): Collection<EventSubscription> {
  // Listener sources include library annotations and interfaces, so library changes also
  // invalidate this cache.
  return CachedValuesManager.getManager(module.project).getCachedValue(module) {
    val scope = GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module)
    val jamService = JamService.getJamService(module.project)
    // Plain and transactional listener methods are merged into one list before wrapping.
    val listenerElements = ContainerUtil.concat(
      jamService.getJamMethodElements(MnEventListener.META, "io.micronaut.runtime.event.annotation.EventListener", scope),
      jamService.getJamMethodElements(MnTransactionalEventListener.META, "io.micronaut.transaction.annotation.TransactionalEventListener",
                                      scope)
    )
    val listeners = ArrayList<EventSubscription>(listenerElements.size)
    for (element in listenerElements) {
      listeners.add(EventSubscription(element.psiElement))
    }
    val listenerInterface = JavaPsiFacade.getInstance(module.project)
      .findClass("io.micronaut.context.event.ApplicationEventListener", scope)
    if (listenerInterface != null) {
      // Implementations are further filtered to bean-mapped classes, so plain implementations are
      // not reported.
      for (psiClass in ClassInheritorsSearch.search(listenerInterface, scope, true, true, false)) {
        if (psiClass.isBeanMappedClass()) {
          for (psiMethod in psiClass.findMethodsByName("onApplicationEvent", false)) {
            // This repeats the parameter shape check from isEventListenerMethod, so both paths
            // agree on what a listener looks like.
            if (psiMethod.parameterList.parametersCount == 1 && psiMethod.parameters[0].type is PsiClassType) {
              listeners.add(EventSubscription(psiMethod))
            }
          }
        }
      }
    }
    Result.create(
      listeners,
      UastModificationTracker.getInstance(module.project),
      JavaLibraryModificationTracker.getInstance(module.project)
    )
  }
}
