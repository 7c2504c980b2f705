package com.intellij.re

import com.intellij.jpa.jpb.model.liquibase.ns.PhysicalNamingStrategy
import com.intellij.openapi.project.Project

import liquibase.structure.core.Relation

/**
 * Compares through the project's physical naming strategy rather than plain string equality, so a
 * logical name can match its physical table name.
 */
fun Relation.equalsByName(name: String, project: Project): Boolean {
    return PhysicalNamingStrategy.getInstance(project).compareLogicalWithPhysicalTableNames(name, this.name)
}
