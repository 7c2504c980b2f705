package com.intellij.micronaut.provider

import com.intellij.codeInsight.template.postfix.templates.PostfixTemplateProvider
import com.intellij.micronaut.highlighting.beans.MnInjectPostfixTemplate
import com.intellij.micronaut.jam.cache.CacheableNameReference
import com.intellij.micronaut.provider.beans.MnNamedReference
import com.intellij.openapi.util.TextRange
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UNamedExpression
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.UastLanguagePlugin
import org.jetbrains.uast.expressions.UInjectionHost
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main
import java.io.File
import java.io.OutputStream
import java.io.PrintStream

/**
 * Annotation strings of Micronaut code written by hand as UAST, with the references of the contributor that the host
 * registers, and the `.inject` template of the registered postfix template provider.
 */
class MnAnnotationValueReferencesTest {
  private val registrar = PsiReferenceRegistrar()
  private val uast = mutableMapOf<PsiElement, UElement>()
  /**
   * The plugin answers only for elements put into the uast map; any other element converts to
   * null.
   */
  private val plugin = UastLanguagePlugin { element, _ -> uast[element] }

  private inner class Literal(private val text: String) : UserDataHolderBase(), PsiLanguageInjectionHost {
    override fun getText(): String = text
    /**
     * References come from every registration whose pattern accepts this literal, each provider
     * getting a fresh context, so only what register put into the registrar is seen.
     */
    override fun getReferences(): Array<PsiReference> = registrar.registrations.filter { it.pattern.accepts(this) }
      .flatMap { it.provider.getReferencesByElement(this, ProcessingContext()).asList() }.toTypedArray()
  }

  /** The literal of `@Annotation(attribute = "value")`. */
  private fun annotationValue(annotation: String, attribute: String, value: String): PsiElement {
    // The text keeps its quotes, so a reference to the value starts at offset 1: "main" gives the
    // range 1 to 5.
    val psi = Literal("\"$value\"")
    val annotationElement = object : UAnnotation {
      override fun getQualifiedName(): String = annotation
    }
    val named = object : UNamedExpression {
      override fun getName(): String = attribute
      override fun getUastParent(): UElement = annotationElement
    }
    // Only the literal maps to UAST; its parents, the named attribute and then the annotation,
    // carry the attribute name and annotation name.
    uast[psi] = object : UInjectionHost {
      override fun getSourcePsi(): PsiElement = psi
      override fun getUastParent(): UElement = named
    }
    return psi
  }

  @BeforeEach
  fun register() {
    Extensions.get(UastLanguagePlugin.EP_NAME.name).add(plugin)
    // The last contributor of this type registers its providers into this test's own registrar.
    Extensions.get("com.intellij.psi.referenceContributor").filterIsInstance<MnAnnotationValueReferenceContributor>().last()
      .registerReferenceProviders(registrar)
  }

  @AfterEach
  fun unregister() {
    // Removed after each test, since register adds the plugin again before the next one.
    Extensions.get(UastLanguagePlugin.EP_NAME.name).remove(plugin)
  }

  @Test
  fun `a Named qualifier refers to beans and a cache name to cache operations, inside the quotes`() {
    val named = annotationValue("jakarta.inject.Named", "value", "main").references.single()
    assertEquals(MnNamedReference::class.java, named.javaClass)
    assertEquals(TextRange(1, 5), named.rangeInElement)
    // no variable is annotated here, so no bean is offered
    assertEquals(0, named.variants.size)

    val cache = annotationValue("io.micronaut.cache.annotation.CachePut", "cacheNames", "books").references.single()
    assertEquals(CacheableNameReference::class.java, cache.javaClass)
    // The same annotation with another attribute gets no reference at all.
    assertEquals(0, annotationValue("io.micronaut.cache.annotation.CachePut", "parameters", "books").references.size)
  }

  @Test
  fun `the inject template is offered on no name that resolves`() {
    val provider = Extensions.get("com.intellij.codeInsight.template.postfixTemplateProvider").filterIsInstance<PostfixTemplateProvider>()
      .last { provider -> provider.templates.any { it is MnInjectPostfixTemplate } }
    // single() also checks that this provider offers no template besides .inject.
    val template = provider.templates.single()
    assertEquals(".inject", template.key)

    val target = object : UserDataHolderBase(), PsiElement { }
    lateinit var name: USimpleNameReferenceExpression
    val namePsi = object : UserDataHolderBase(), PsiElement {
      override fun getReference(): PsiReference = object : PsiReferenceBase<PsiElement>(this, TextRange(0, 4)) {
        override fun resolve(): PsiElement = target
      }
    }
    name = object : USimpleNameReferenceExpression {
      override fun getIdentifier(): String = "repo"
      override fun getSourcePsi(): PsiElement = namePsi
    }
    val identifier = object : UserDataHolderBase(), PsiElement { }
    uast[identifier] = object : UElement {
      override fun getUastParent(): UElement = name
    }
    // The identifier's UAST parent is a name that resolves to target, so the template must not
    // apply.
    assertFalse(template.isApplicable(identifier, com.intellij.openapi.editor.EditorFactory.getInstance().createDocument(""), 0))
  }

  companion object {
    @JvmStatic
    @BeforeAll
    fun startHost() {
      // The host is started once for all tests of the class, with the working directory as its
      // argument; the test requires exit code 0.
      assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    }
  }
}
