/*
 * Gives the Liquibase model object factory the project's PhysicalNamingStrategy instance.
 */
package com.intellij.liquibase.common

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.openapi.project.Project

class JpaLiquibaseModelObjectFactoryBean(project: Project) : LiquibaseModelObjectFactoryBean(project) {
    override fun getNamingStrategy(): PhysicalNamingStrategy = PhysicalNamingStrategy.getInstance(project)
}
