/*
 * Lists the supported validation libraries, each with its name and constraint package prefixes.
 * JAKARTA covers both the javax and jakarta constraint packages.
 */
package com.intellij.jpa.jpb.model.backend.ed.annotation

enum class ValidationLibrary(val libraryName: String, val basePackages: Collection<String>){
  JAKARTA("jakarta.validation", setOf("javax.validation.constraints", "jakarta.validation.constraints")),
  JAVAX("javax.validation", setOf("javax.validation.constraints")),
  HIBERNATE("org.hibernate.validator", setOf("org.hibernate.validator"))
}
