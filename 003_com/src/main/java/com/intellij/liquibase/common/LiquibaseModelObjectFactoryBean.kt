/*
 * Project service variant of the model object factory whose naming strategy is the standard
 * physical naming strategy singleton; because the class is open, subclasses can override that
 * choice.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategyStandardImpl
import com.intellij.openapi.project.Project

open class LiquibaseModelObjectFactoryBean(val project: Project) : LiquibaseModelObjectFactory() {
  override fun getNamingStrategy(): PhysicalNamingStrategy {
    return PhysicalNamingStrategyStandardImpl.INSTANCE
  }
  companion object {
    @JvmStatic
    fun getInstance(project: Project): LiquibaseModelObjectFactoryBean = project.getService(LiquibaseModelObjectFactoryBean::class.java)
  }
}
