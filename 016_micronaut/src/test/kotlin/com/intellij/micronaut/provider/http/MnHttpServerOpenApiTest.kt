package com.intellij.micronaut.provider.http

import com.intellij.jam.reflect.JamAnnotationArchetype
import com.intellij.jam.reflect.JamAnnotationMeta
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifierList
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UastLanguagePlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main
import standin.host.StandIn
import java.io.File
import java.io.OutputStream
import java.io.PrintStream

/** The OpenAPI description of a controller's endpoint, written by hand as PSI and UAST, from the registered endpoints provider. */
class MnHttpServerOpenApiTest {
  private val uast = mutableMapOf<PsiElement, UElement>()
  /**
   * The plugin answers only for elements put into the uast map; any other element converts to
   * null.
   */
  private val plugin = UastLanguagePlugin { element, _ -> uast[element] }

  private fun annotation(fqn: String, path: String): PsiAnnotation = object : UserDataHolderBase(), PsiAnnotation {
    override fun getQualifiedName(): String = fqn
    // Only the value attribute has a value; any other attribute name gives null, as if it were not
    // written.
    override fun findDeclaredAttributeValue(attributeName: String): PsiAnnotationMemberValue? =
      if (attributeName != "value") null else object : UserDataHolderBase(), PsiLiteral, PsiAnnotationMemberValue {
        override fun getValue(): Any = path
      }
  }

  private fun modifiers(annotation: PsiAnnotation) = object : UserDataHolderBase(), PsiModifierList {
    override fun getAnnotations(): Array<PsiAnnotation> = arrayOf(annotation)
  }

  @AfterEach
  fun unregister() {
    Extensions.get(UastLanguagePlugin.EP_NAME.name).remove(plugin)
  }

  @Test
  fun `a GET method of a controller is one operation on its path`() {
    // The host starts before the plugin is added to its extensions, and the plugin is removed
    // after the test.
    assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    Extensions.get(UastLanguagePlugin.EP_NAME.name).add(plugin)
    val project: Project = StandIn.project()
    val controllerClass = object : UserDataHolderBase(), PsiClass {
      override fun getName(): String = "BookController"
      override fun getQualifiedName(): String = "shop.BookController"
      override fun getProject(): Project = project
    }
    val method = object : UserDataHolderBase(), PsiMethod {
      override fun getName(): String = "find"
      override fun getProject(): Project = project
      override fun getContainingClass(): PsiClass = controllerClass
      override fun getModifierList(): PsiModifierList = modifiers(annotation("io.micronaut.http.annotation.Get", "/books/{id}"))
    }
    // All PsiClass calls go to controllerClass; only the Java and source PSI are given here.
    val uClass = object : UClass, PsiClass by controllerClass {
      override fun getJavaPsi(): PsiClass = controllerClass
      override fun getSourcePsi(): PsiElement = controllerClass
    }
    // The method's UAST element has the controller's UAST class as its parent.
    uast[method] = object : UMethod, PsiMethod by method {
      override fun getJavaPsi(): PsiMethod = method
      override fun getName(): String = method.name
      override fun getSourcePsi(): PsiElement = method
      override fun getUastParent(): UElement = uClass
    }
    // The GET mapping's annotation meta and HTTP method are given directly instead of being read
    // from the annotation.
    val get = object : MnHttpMethodMapping(PsiElementRef.real(method)) {
      override fun getAnnoMeta(): JamAnnotationMeta = JamAnnotationMeta("io.micronaut.http.annotation.Get", JamAnnotationArchetype())
      override fun getHttpMethod(): String = "GET"
    }
    val framework = Extensions.get("com.intellij.microservices.endpointsProvider").filterIsInstance<MnHttpServerFramework>().last()

    // With !!, a null specification fails the test at once.
    val specification = framework.getOpenApiSpecification(MnController("io.micronaut.http.annotation.Controller", controllerClass),
                                                          MnHttpMappingInfo(get, controllerClass))!!

    val path = specification.paths.single()
    assertEquals("/books/{id}", path.path)
    val operation = path.operations.single()
    // The operation id is the method name; the summary joins method and path: GET and /books/{id}
    // give "GET /books/{id}".
    assertEquals(listOf("GET", "find", "GET /books/{id}"), listOf(operation.method, operation.operationId, operation.summary))
  }
}
