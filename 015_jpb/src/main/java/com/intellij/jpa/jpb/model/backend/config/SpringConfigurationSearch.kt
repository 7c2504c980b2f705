/*
 * Finds classes in a caller-given scope that carry Spring's Configuration or SpringBootApplication
 * annotation and passes them to a processor. Each annotation that resolves gets its own
 * annotated-elements query, and the queries are merged into one. All work runs in a read action
 * after indexing finishes.
 */
package com.intellij.jpa.jpb.model.backend.config

import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.IndexNotReadyException
import com.intellij.openapi.project.Project
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.searches.AnnotatedElementsSearch
import com.intellij.util.MergeQuery
import com.intellij.util.Processor

@Service(Service.Level.PROJECT)
class SpringConfigurationSearch(val project: Project) {
	private val psiFacade = JavaPsiFacade.getInstance(project)
	
	fun walkConfigurationClasses(scope: GlobalSearchScope, processor: Processor<PsiClass>) {
		DumbService.getInstance(project).runReadActionInSmartMode {
			if (!project.isInitialized) return@runReadActionInSmartMode
			// The annotations are looked up in the whole project, since they live in libraries
			// that the caller's scope may leave out.
			val allSearchScope = GlobalSearchScope.allScope(project)
			try {
				val configurations = arrayOf(
					"org.springframework.context.annotation.Configuration",
					"org.springframework.boot.autoconfigure.SpringBootApplication"
				).mapNotNull { psiFacade.findClass(it, allSearchScope) }
				
				val queries = configurations.map { configuration ->
					AnnotatedElementsSearch.searchElements(configuration, scope, PsiClass::class.java)
				}
				
				// If neither annotation resolves, the processor is never called. With both, the
				// reduce yields MergeQuery(first, second).
				val query = (
					if (queries.isEmpty()) return@runReadActionInSmartMode
					else if (queries.size == 1) queries.first()
					else queries.reduce { acc, q -> MergeQuery(acc, q) }
				)
				
				// The iteration stops early once the processor returns false.
				query.forEach(processor)
			} catch (e: IndexNotReadyException) {
				log.warn("Index Not Ready exception during Spring configuration search", e)
			}
		}
	}
	
	companion object {
		private val log = Logger.getInstance(SpringConfigurationSearch::class.java)
		
		@JvmStatic
		fun getInstance(project: Project): SpringConfigurationSearch = SpringConfigurationSearch(project)
	}
}
