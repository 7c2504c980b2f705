package com.intellij.micronaut.jam.cache

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.cache.model.MnCacheBaseElement
import com.intellij.micronaut.jam.cache.model.MnCacheInvalidate
import com.intellij.micronaut.jam.cache.model.MnCachePut
import com.intellij.micronaut.jam.cache.model.MnCacheable
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.JavaPsiFacade
import com.intellij.semantic.SemService
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

/**
 * The operation annotations searched for; CacheConfig is left out here but added to the
 * placeholder patterns below.
 */
private val OPERATIONS = listOf(MnCacheable.ANNOTATION, MnCachePut.ANNOTATION, MnCacheInvalidate.ANNOTATION)

/**
 * The cache operations of a declaration (a class or method): its Cacheable, CachePut and CacheInvalidate annotations,
 * those in containers too. For any other element, the operations of every declaration in its module.
 */
fun findAllCacheable(element: PsiElement): Collection<MnCacheBaseElement> {
  // A declaration gives only its own operations; any other element, such as a string literal,
  // widens the search to its module.
  if (element is PsiModifierListOwner) return cacheOperations(element)
  // An element outside any module has no scope to search, so nothing is found.
  val module = ModuleUtilCore.findModuleForPsiElement(element) ?: return emptyList()
  val project = module.project
  val scope = GlobalSearchScope.moduleWithDependenciesScope(module)
  val facade = JavaPsiFacade.getInstance(project)
  // A LinkedHashSet keeps search order and drops a declaration found for more than one annotation,
  // so its operations are not listed twice.
  val owners = LinkedHashSet<PsiModifierListOwner>()
  for (annotationName in OPERATIONS) {
    // The annotation class is looked up in the whole project; when it is absent that operation is
    // skipped.
    val annotationClass = facade.findClass(annotationName, GlobalSearchScope.allScope(project)) ?: continue
    owners.addAll(AnnotatedElementsSearch.searchPsiClasses(annotationClass, scope).findAll())
    owners.addAll(AnnotatedElementsSearch.searchPsiMethods(annotationClass, scope).findAll())
  }
  return owners.flatMap { cacheOperations(it) }
}

private fun cacheOperations(owner: PsiModifierListOwner): List<MnCacheBaseElement> {
  // Only classes and methods carry cache operations; fields and parameters give nothing.
  if (owner !is PsiClass && owner !is PsiMethod) return emptyList()
  val semService = SemService.getSemService(owner.project)
  val annotations = owner.modifierList?.annotations ?: return emptyList()
  return annotations.flatMap { annotation -> elementsOf(annotation, semService) }
}

private fun elementsOf(annotation: PsiAnnotation, semService: SemService): List<MnCacheBaseElement> {
  val nested = annotation.findDeclaredAttributeValue("value")
  // Containers are unpacked recursively; a single nested annotation written without array braces
  // is taken alone.
  if (annotation.qualifiedName in CONTAINERS && nested != null) {
    val items = (nested as? com.intellij.psi.PsiArrayInitializerMemberValue)?.initializers?.toList() ?: listOf(nested)
    return items.filterIsInstance<PsiAnnotation>().flatMap { elementsOf(it, semService) }
  }
  return semService.getSemElements(MnCacheable.JAM_KEY, annotation) +
         semService.getSemElements(MnCachePut.REPEATABLE_JAM_KEY, annotation) +
         semService.getSemElements(MnCacheInvalidate.REPEATABLE_JAM_KEY, annotation)
}

private val CONTAINERS = setOf("io.micronaut.cache.annotation.PutOperations", "io.micronaut.cache.annotation.InvalidateOperations")

/** The annotation attributes of cache operations whose values may hold property placeholders. */
fun getCachePropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> = arrayOf(
  injection.annotationParams(OPERATIONS + "io.micronaut.cache.annotation.CacheConfig", StandardPatterns.string().oneOf("value", "cacheNames")),
)
