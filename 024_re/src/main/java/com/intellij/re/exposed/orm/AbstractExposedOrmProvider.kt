/*
 * Shared base for the Exposed providers: it reports ExposedOrmFramework as its framework and
 * treats Exposed as present in a project or module when the library class named by ENTITY_FQN is
 * found there.
 */
package com.intellij.re.exposed.orm

import com.intellij.java.library.JavaLibraryUtil
import com.intellij.jpa.jpb.model.orm.ep.OrmProvider
import com.intellij.jpa.jpb.model.orm.model.OrmFramework
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.re.exposed.orm.model.ExposedOrmFramework

abstract class AbstractExposedOrmProvider : OrmProvider {

  companion object {
    const val ENTITY_FQN: String = "org.jetbrains.exposed.dao.Entity"
  }

  override val framework: OrmFramework
    get() = ExposedOrmFramework

  override fun isFrameworkPresent(project: Project): Boolean =
    ENTITY_FQN.let { JavaLibraryUtil.hasLibraryClass(project, it) }

  override fun isFrameworkPresent(module: Module): Boolean =
    ENTITY_FQN.let { JavaLibraryUtil.hasLibraryClass(module, it) }

}
