package com.intellij.quarkus.cron

import com.intellij.cron.CronDefinitionExpressionProvider
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UastLanguagePlugin
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main
import java.io.File
import java.io.OutputStream
import java.io.PrintStream

/** The cron values of scheduled methods, through the provider that the host registers for the cron language. */
class QsCronExpressionProviderTest {
  /**
   * The UAST element registered for each PSI element; the plugin answers from this map and gives
   * null for anything else.
   */
  private val uast = mutableMapOf<PsiElement, UElement>()
  private val plugin = UastLanguagePlugin { element, _ -> uast[element] }

  /**
   * Each test instance starts the host at its first use of the provider, and expects exit code 0.
   * Only then is the plugin registered. The provider is the last registered instance.
   */
  private val provider: CronDefinitionExpressionProvider by lazy {
    assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    Extensions.get(UastLanguagePlugin.EP_NAME.name).add(plugin)
    Extensions.get("com.intellij.cron.cronDefinitionExpressionProvider").filterIsInstance<QsCronExpressionProvider>().last()
  }

  /** A string literal of this value, with no references. */
  private fun literal(value: String): PsiElement {
    // Only the references are answered, and there are none, so no config property can resolve the
    // value.
    val psi = object : UserDataHolderBase(), PsiElement {
      override fun getReferences(): Array<PsiReference> = PsiReference.EMPTY_ARRAY
    }
    uast[psi] = object : UExpression {
      override fun evaluate(): Any = value
    }
    return psi
  }

  /**
   * Each test instance registers its own plugin with its own map, so it is removed after every
   * test.
   */
  @AfterEach
  fun unregister() {
    Extensions.get(UastLanguagePlugin.EP_NAME.name).remove(plugin)
  }

  @Test
  fun `a cron value written in place is read and described as a Quartz schedule`() {
    val value = literal("0 15 10 * * ?")

    assertEquals("0 15 10 * * ?", provider.getCronExpression(value))
    assertEquals("at 10:15", provider.createDocumentationTarget(value).computeDocumentationHint())
    assertFalse(provider.isSuitableElement(value))
  }

  @Test
  fun `a placeholder value that no config property resolves has no expression`() {
    // A placeholder with no references has no property to read a value from.
    val value = literal("{cron.expr}")

    assertNull(provider.getCronExpression(value))
    assertNull(provider.createDocumentationTarget(value).computeDocumentationHint())
  }
}
