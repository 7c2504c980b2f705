package io.ktor.ide.configurations.common

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import io.ktor.ide.configurations.common.file.KtorPropertySearcher
import io.ktor.ide.configurations.common.property.KtorCommonProperty

/**
 * The keys set in a module's Ktor configuration files, of every format that has a registered searcher.
 */
@Service(Service.Level.PROJECT)
class KtorPropertySearcherService(private val project: Project) {
  /**
   * Searchers are asked in extension order, and the first one that finds the key wins; null when
   * none does.
   */
  fun findKey(module: Module, key: String): KtorCommonProperty<*>? =
    KtorPropertySearcher.EP_NAME.extensionList.firstNotNullOfOrNull { it.findKey(module, key) }

  /**
   * Each key once: where several files set a key, the first file searched wins.
   */
  fun getUniqKeys(module: Module): Sequence<KtorCommonProperty<*>> =
    KtorPropertySearcher.EP_NAME.extensionList.asSequence()
      .flatMap { it.getKeys(module) }
      .distinctBy { it.key }

  companion object {
    /**
     * A project service, so there is one instance per project.
     */
    fun getInstance(project: Project): KtorPropertySearcherService = project.service()
  }
}
