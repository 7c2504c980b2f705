package com.intellij.micronaut.oas.converters

import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnHttpModel
import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.psi.PsiClass

/**
 * The OpenAPI specifications of a controller class: one per mapped method (inherited ones too), in
 * method order; methods that yield no specification are skipped.
 */
class MnControllerOasConverter(private val psiClass: PsiClass, private val mnController: MnController) {
  /**
   * A getter, so the specifications are built again on each read, from the class as it is then.
   */
  val specifications: List<OpenApiSpecification>
    get() = MnHttpModel.getHttpMethods(psiClass).mapNotNull { getMethodSpecification(it, mnController) }
}
