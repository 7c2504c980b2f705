/*
 * Adds gutter markers to Micronaut cache annotations on methods and classes, and each marker leads
 * to other cache operations that share at least one cache name. The batch entry point checks once
 * per call that the project has Micronaut cache support. The per-element entry point then finds
 * the declaration that owns the visited identifier and adds markers for the cacheable elements
 * returned for it. Navigation targets are found lazily by comparing cache names. When an
 * annotation declares no names of its own, the names come from a cache config on the nearest
 * enclosing class or one of its superclasses.
 */
package com.intellij.micronaut.jam.cache

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.codeInsight.navigation.getCacheableTargetRenderer
import com.intellij.jam.JamService
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.MicronautUtils
import com.intellij.micronaut.jam.cache.model.MnCacheBaseElement
import com.intellij.micronaut.jam.cache.model.MnCacheConfig
import com.intellij.micronaut.jam.cache.model.MnCacheElement
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.NotNullFunction
import com.intellij.util.containers.ContainerUtil
import icons.JavaUltimateIcons
import javax.swing.Icon
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getIdentifierAnnotationOwner
import org.jetbrains.uast.getNameElement
import org.jetbrains.uast.toUElement

class MnCacheableLineMarker : RelatedItemLineMarkerProvider() {
  override fun getId(): String = "MnCacheableLineMarker"

  override fun getName(): String = MicronautBundle.message("micronaut.cache.annotator.name")

  override fun getIcon(): Icon = JavaUltimateIcons.Cdi.Gutter.ShowCacheable

  override fun collectNavigationMarkers(
    elements: MutableList<out PsiElement>,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
    forNavigation: Boolean
  ) {
    // An empty batch has nothing to mark. The first element's project stands for the whole batch.
    val element = elements.firstOrNull()
    if (element == null) {
      return
    }

    val project = element.project
    // Skips all marker work when MicronautUtils.hasMicronautCache reports false for the project.
    if (!MicronautUtils.hasMicronautCache(project)) return

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun collectNavigationMarkers(
    element: PsiElement,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
  ) {
    // Only identifiers that have an annotated owner go further, and only method or class owners
    // are processed.
    val elementToProcess = getIdentifierAnnotationOwner(element) ?: return
    if (elementToProcess !is UMethod && elementToProcess !is UClass) return
    val javaPsi = elementToProcess.javaPsi ?: return
    val javaPsiElement = javaPsi
    val cacheableElements = findAllCacheable(javaPsiElement)
    for (cacheableElement in cacheableElements) {
      doAnnotateCacheable(element, result, cacheableElement)
    }
  }

  private fun doAnnotateCacheable(
    elementToAnnotate: PsiElement,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
    cacheableElement: MnCacheBaseElement,
  ) {


    // A marker is added only when the visited element is this annotation's own name identifier, so
    // each annotation gets one marker instead of one for every identifier in the declaration.
    val psiAnnotationIdentifier = getNameElement(cacheableElement.annotation.toUElement())
    if (psiAnnotationIdentifier != elementToAnnotate) return

    // Each navigation target is shown through its annotation. A null annotation becomes an empty
    // list instead of a null entry.
    val convertor = NotNullFunction<MnCacheElement, Collection<*>> { element -> ContainerUtil.createMaybeSingletonList(element.annotation) }

    val builder = MnLineMarkerBuilder.createCustomNavigationBuilder(JavaUltimateIcons.Cdi.Gutter.ShowCacheable, convertor, null)
    // The target search scans all cacheable elements, so it is deferred until the marker is
    // actually used.
    builder.setTargets(NotNullLazyValue.lazy { findCacheableWithTheSameName(cacheableElement) })
    builder.setTargetRenderer(::getCacheableTargetRenderer)
    builder.setPopupTitle(MicronautBundle.message("micronaut.cache.element.choose.title"))
    builder.setEmptyPopupText(MicronautBundle.message("micronaut.cache.element.no.operations"))
    builder.setTooltipText(MicronautBundle.message("micronaut.cache.element.tooltip.text"))
    result.add(builder.createMergeableLineMarkerInfo(psiAnnotationIdentifier))
  }

  private fun findCacheableWithTheSameName(cacheableElement: MnCacheBaseElement): Set<MnCacheBaseElement> {
    // An invalid element, for example one whose PSI was removed, has no targets.
    if (!cacheableElement.isValid) return emptySet()
    val psiElement: PsiAnnotation = cacheableElement.annotation

    val cacheableElements = mutableSetOf<MnCacheBaseElement>()
    val cacheNames = cacheableElement.cacheNames
    // Explicit names take priority. A @Cacheable with no names inside a class whose cache config
    // declares "books" resolves to {"books"}.
    val resolvedNames = if (cacheNames.isNotEmpty()) cacheNames else getDefaultCacheNames(psiElement)
    // With no names at all, nothing can match, so the result stays empty.
    if (resolvedNames.isNotEmpty()) {
      val allCacheable = findAllCacheable(psiElement)
      for (element in allCacheable) {
        // The element itself is excluded so that it never appears among its own targets.
        if (element != cacheableElement) {
          val elementCacheNames = element.cacheNames
          // In case when no cacheNames in the element we get cacheNames from the default parent container config
          val elementNames = if (elementCacheNames.isNotEmpty()) elementCacheNames else getDefaultCacheNames(element.annotation)

          // One shared name is enough: {"a","b"} against {"b"} matches.
          if (hasSameNames(elementNames, resolvedNames)) cacheableElements.add(element)
        }
      }
    }
    return cacheableElements
  }

  private fun getDefaultCacheNames(psiElement: PsiElement?): Set<String> {
    if (psiElement == null || !psiElement.isValid) return emptySet()
    // An annotation outside any class has no config to inherit from.
    val parentOfType = PsiTreeUtil.getParentOfType(psiElement, PsiClass::class.java) ?: return emptySet()
    var psiClass: PsiClass? = parentOfType
    val jamService = JamService.getJamService(psiElement.project)
    var cacheConfigJam = getCacheConfigJam(psiClass, jamService)
    // handle parent classes
    while (psiClass != null && cacheConfigJam == null) {
      psiClass = psiClass.getSuperClass()
      cacheConfigJam = getCacheConfigJam(psiClass, jamService)
    }
    return cacheConfigJam?.cacheNames ?: emptySet()
  }

  private fun getCacheConfigJam(psiClass: PsiClass?, jamService: JamService): MnCacheConfig? {
    return if (psiClass != null) jamService.getJamElement(MnCacheConfig.JAM_KEY, psiClass) else null
  }

  /**
   * True when the two sets share at least one name. Two empty sets give false.
   */
  private fun hasSameNames(names1: Set<String>, names2: Set<String>): Boolean {
    return names2.any { names1.contains(it) }
  }
}
