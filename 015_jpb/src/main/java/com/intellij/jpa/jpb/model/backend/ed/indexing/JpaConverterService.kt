/*
 * A project service that collects the classes annotated with the javax or jakarta Converter
 * annotation that JpaConverterModel accepts, caches that list until the PSI changes, and filters
 * it by scope, auto-apply flag, entity type and persistence unit. getConvertersForEntityType is
 * the main query: it narrows the list by converted type, orders project classes first, and keeps
 * the converters that match a package of the context's persistence units.
 */
package com.intellij.jpa.jpb.model.backend.ed.indexing

import com.intellij.jpa.jpb.model.backend.persistenceunit.PersistenceUnitLoader
import com.intellij.openapi.application.runReadAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.PsiSearchScopeUtil
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import com.intellij.util.indexing.ID

@Service(Service.Level.PROJECT)
class JpaConverterService(val project: Project) {
  private val javaPsiFacade: JavaPsiFacade by lazy { JavaPsiFacade.getInstance(project) }
  private val persistenceUnitLoader = PersistenceUnitLoader.getInstance(project)

  fun getConverterClassesInScope(scope: GlobalSearchScope): List<JpaConverterModel> = getAllConverters().filter { it.typeClass?.let { c -> PsiSearchScopeUtil.isInScope(scope, c) } == true }
  fun getConverters(scope: GlobalSearchScope, autoApplyOnly:Boolean=false): List<JpaConverterModel> = getAllConverters().filter {
    // A converter with no backing virtual file is dropped. With autoApplyOnly set, a converter
    // must also be auto-apply and have its file accepted by scope.
    it.typeClass?.containingFile?.virtualFile?.let { vf -> !autoApplyOnly || (it.autoApply && scope.accept(vf)) } == true
  }

  /**
   * The list is recomputed after any PSI modification, since PsiModificationTracker is its
   * dependency. A Converter annotation class missing from the classpath contributes nothing.
   */
  private fun getAllConverters(): List<JpaConverterModel> = CachedValuesManager.getManager(project).getCachedValue(project) {
    val allScope = GlobalSearchScope.allScope(project)
    val records = listOf(
      "javax.persistence.Converter",
      "jakarta.persistence.Converter"
    ).mapNotNull { javaPsiFacade.findClass(it, allScope) }
      .flatMap { AnnotatedElementsSearch.searchElements(it, allScope, PsiClass::class.java).findAll() }
      .mapNotNull { JpaConverterModel.getInstance(it) }
    CachedValueProvider.Result.create(records, PsiModificationTracker.getInstance(project))
  }

  fun getModelFromFqn(fqn: String): JpaConverterModel? {
    val pc = javaPsiFacade.findClass(fqn, GlobalSearchScope.allScope(project)) ?: return null
    return JpaConverterModel.getInstance(pc)
  }

  fun getAutoApplyConvertersForEntityType(type: String, context: PsiClass): List<JpaConverterModel> {
    return runReadAction { getConvertersForEntityType(type, context, true).filter { it.autoApply } }
  }

  fun getConvertersForEntityType(type: String, context: PsiClass, autoApplyOnly: Boolean = false): List<JpaConverterModel> {
    val persistenceUnits = persistenceUnitLoader.getPersistenceUnitsForEntity(context)
    // Drops the generic arguments, so java.util.List<java.lang.String> matches only a converter
    // whose entity type text is exactly java.util.List.
    val clearType = type.substringBefore("<")
    val resolveScope = context.resolveScope
    return getConverters(resolveScope, autoApplyOnly)
      .filter { it.entityTypeFqn == clearType }
      .sortedByDescending { it.typeClass?.let { c -> c.manager?.isInProject(c) } }
      .filter { persistenceUnits.any { pu -> pu.packages.any { pc -> PersistenceUnitLoader.isSuitableEntityPack(it.typeClass?.qualifiedName, pc) } } }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): JpaConverterService = project.service()
  }

  fun getIndexName(): ID<Boolean, Void> {
    return JpaConverterFileIndex.NAME
  }
}
