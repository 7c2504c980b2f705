package com.intellij.liquibase.common

/** A changelog property: the value of [name] for one DBMS, as Liquibase's property tag holds it. */
data class LiquibaseProperty(val name: String, val value: String, val dbms: String)
