package com.intellij.quarkus.config.jam

import com.intellij.openapi.project.Project
import com.intellij.patterns.PsiJavaPatterns.psiClass
import com.intellij.patterns.PsiJavaPatterns.psiField
import com.intellij.patterns.PsiJavaPatterns.psiMethod
import com.intellij.quarkus.QuarkusUtils
import com.intellij.quarkus.config.smallrye.SmallRyeConfigMapping
import com.intellij.semantic.SemContributor
import com.intellij.semantic.SemRegistrar

/**
 * Registers the JAM elements of Quarkus config classes in projects that use Quarkus.
 */
class QsSemContributor : SemContributor() {
  /**
   * Without the Quarkus library in the project, none of the providers below are registered.
   */
  override fun isAvailable(project: Project): Boolean = QuarkusUtils.hasQuarkusLibrary(project)

  override fun registerSemProviders(registrar: SemRegistrar, project: Project) {
    // Each JAM meta is bound to the elements that carry its annotation, found by fully qualified
    // name.
    QsConfigRoot.CLASS_META.register(registrar, psiClass().withAnnotation("io.quarkus.runtime.annotations.ConfigRoot"))
    QsConfigGroup.CLASS_META.register(registrar, psiClass().withAnnotation("io.quarkus.runtime.annotations.ConfigGroup"))
    QsConfigItem.FIELD_META.register(registrar, psiField().withAnnotation("io.quarkus.runtime.annotations.ConfigItem"))
    MicroprofileConfigProperty.METHOD_META.register(registrar, psiMethod().withAnnotation("org.eclipse.microprofile.config.inject.ConfigProperty"))
    // Only interfaces count as mappings; a class carrying ConfigMapping gets no
    // SmallRyeConfigMapping element.
    SmallRyeConfigMapping.CLASS_META.register(registrar, psiClass().isInterface().withAnnotation("io.smallrye.config.ConfigMapping"))
  }
}
