// Stand-in for the Kotlin IDE plug-in's bridge from analysis-API source modules to IDE modules.
package org.jetbrains.kotlin.idea.base.projectStructure

import com.intellij.openapi.module.Module
import org.jetbrains.kotlin.analysis.api.projectStructure.KaSourceModule

/** An analysis-API source module made from an IDE module. */
interface KaSourceModuleOfIdeaModule : KaSourceModule {
  val ideaModule: Module
}

fun KaSourceModule.getIdeaModule(): Module = (this as KaSourceModuleOfIdeaModule).ideaModule
