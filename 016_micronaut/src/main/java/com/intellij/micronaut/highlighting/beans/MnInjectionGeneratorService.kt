/*
 * Holds a project-level coroutine scope, reached through getInstance, which the add-dependency
 * intention passes into each injection command context.
 */
package com.intellij.micronaut.highlighting.beans

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

@Service(Service.Level.PROJECT)
internal class MnInjectionGeneratorService(val scope: CoroutineScope) {
  companion object {
    fun getInstance(project: Project): MnInjectionGeneratorService = project.service()
  }
}
