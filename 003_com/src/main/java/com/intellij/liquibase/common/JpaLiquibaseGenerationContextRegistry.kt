/*
 * A JPA-specific registry type, adding no members to its base.
 */
package com.intellij.liquibase.common

class JpaLiquibaseGenerationContextRegistry : LiquibaseGenerationContextRegistry()
