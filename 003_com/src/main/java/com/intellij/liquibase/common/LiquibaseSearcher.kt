/*
 * Per-language service contract for scanning a search scope for Liquibase changelog files and for
 * the contexts and labels they declare. Implementations are looked up per language through the
 * provider companion.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.lang.Language
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.search.GlobalSearchScope
import kotlin.sequences.Sequence

interface LiquibaseSearcher : HLanguageService {

  fun collectChangelogFiles(scope: GlobalSearchScope) : Sequence<PsiFile>

  fun findAllContexts(scope: GlobalSearchScope): List<String>

  fun findAllLabels(scope: GlobalSearchScope): List<String>
  companion object : HLanguageService.Provider<LiquibaseSearcher>(LiquibaseSearcher::class.java) {
    private val SUPPORTED_LANGUAGES = setOf("XML", "yaml")

    // Gathers the XML and YAML implementations, skipping any language that is not registered or
    // has no implementation.
    fun getAllImplementations(project: Project): List<LiquibaseSearcher> {
      return SUPPORTED_LANGUAGES.mapNotNull { Language.findLanguageByID(it) }.mapNotNull { getInstance(project, it) }
    }
  }

}
