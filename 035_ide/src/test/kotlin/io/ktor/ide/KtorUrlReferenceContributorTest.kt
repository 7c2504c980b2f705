package io.ktor.ide

import com.intellij.microservices.url.parameters.PathVariablePsiElement
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiParameterList
import com.intellij.psi.PsiPolyVariantReference
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.PsiType
import com.intellij.util.ProcessingContext
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import org.jetbrains.uast.UArrayAccessExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UastLanguagePlugin
import org.jetbrains.uast.expressions.UInjectionHost
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main

/**
 * Path parameters of Ktor routes, on the Kotlin UAST of `get("/users/{id}") { call.parameters["id"] }` written by hand,
 * with the references of the contributor that the host registers.
 */
class KtorUrlReferenceContributorTest {
  /**
   * Collects the providers that the contributor registers; Literal asks them for its references.
   */
  private val registrar = PsiReferenceRegistrar()
  /**
   * Maps each literal's PSI to the UAST built for it; the plugin answers only for those literals.
   */
  private val uast = mutableMapOf<PsiElement, UElement>()
  private val plugin = UastLanguagePlugin { element, _ -> uast[element] }

  /**
   * Only the canonical name is given; the receiver types below are recognised by it.
   */
  private class Type(private val fqName: String) : PsiClassType() {
    override fun getCanonicalText(): String = fqName
  }

  /** A string literal, with the references that the registered providers give it, as the host's PSI has them. */
  private inner class Literal(private val text: String) : UserDataHolderBase(), PsiLanguageInjectionHost {
    override fun getText(): String = text
    /**
     * Each provider whose pattern accepts the literal gets its own fresh ProcessingContext.
     */
    override fun getReferences(): Array<PsiReference> = registrar.registrations.filter { it.pattern.accepts(this) }
      .flatMap { it.provider.getReferencesByElement(this, ProcessingContext()).asList() }.toTypedArray()
  }

  private fun literal(text: String, parent: () -> UElement): UInjectionHost {
    // The PSI text keeps the quotes of a Kotlin string literal, as the declaration's parent text
    // shows.
    val psi = Literal("\"$text\"")
    return object : UInjectionHost {
      override fun getSourcePsi(): PsiElement = psi
      // The parent is a lambda because the parents are built after the literal that points to
      // them.
      override fun getUastParent(): UElement = parent()
    }.also { uast[psi] = it }
  }

  /** `get(path) { call.parameters[name] }`, a call of the extension `Route.get(path, body)`: the literal of the name. */
  private fun readInRoute(path: String, name: String, routeResolves: Boolean = true): PsiElement {
    // The tree is cyclic, children pointing up and parents pointing down, so these are lateinit.
    lateinit var route: UCallExpression
    lateinit var access: UArrayAccessExpression
    val body = object : UExpression {
      override fun getUastParent(): UElement = route
    }
    val nameLiteral = literal(name) { access }
    access = object : UArrayAccessExpression {
      override fun getReceiver(): UExpression = object : UExpression {
        override fun getExpressionType(): PsiType = Type("io.ktor.http.Parameters")
      }
      override fun getIndices(): List<UExpression> = listOf(nameLiteral)
      override fun getUastParent(): UElement = body
    }
    val arguments = listOf(literal(path) { route }, body)
    val method = object : UserDataHolderBase(), PsiMethod {
      override fun getParameterList(): PsiParameterList = object : UserDataHolderBase(), PsiParameterList {
        override fun getParameters(): Array<PsiParameter> = PsiParameter.EMPTY_ARRAY
        // Three parameters: the Route receiver, the path and the body.
        override fun getParametersCount(): Int = 3
      }
    }
    route = object : UCallExpression {
      override fun getMethodName(): String = "get"
      override fun getReceiverType(): PsiType = Type("io.ktor.server.routing.Route")
      override fun getValueArguments(): List<UExpression> = arguments
      // the extension's receiver is the method's parameter 0
      override fun getArgumentForParameter(index: Int): UExpression? = arguments.getOrNull(index - 1)
      // When routeResolves is false, resolve gives null, for the case where the route call does
      // not resolve.
      override fun resolve(): PsiMethod? = method.takeIf { routeResolves }
    }
    return nameLiteral.sourcePsi!!
  }

  /**
   * single() fails the test unless the literal has exactly one reference.
   */
  private fun PsiElement.reference() = references.single() as PsiPolyVariantReference

  @BeforeEach
  fun register() {
    // The plugin is added for each test and removed after it, so the literals' UAST is found only
    // while a test runs.
    Extensions.get(UastLanguagePlugin.EP_NAME.name).add(plugin)
    Extensions.get("com.intellij.psi.referenceContributor").filterIsInstance<KtorUrlReferenceContributor>().last()
      .registerReferenceProviders(registrar)
  }

  @AfterEach
  fun unregister() {
    Extensions.get(UastLanguagePlugin.EP_NAME.name).remove(plugin)
  }

  @Test
  fun `a parameter read in a route refers to the path parameter that the route's path declares`() {
    val reference = readInRoute("/users/{id}/posts/{post}", "id").reference()

    // The single target is the `{id}` variable inside the path literal, not the literal itself.
    val declaration = reference.multiResolve(false).single().element as PathVariablePsiElement
    assertEquals("id", declaration.name)
    assertEquals("\"/users/{id}/posts/{post}\"", declaration.parent.text)
    // The variants are every variable of the path, in path order.
    assertEquals(listOf("id", "post"), reference.variants.asList())
  }

  @Test
  fun `a name the path does not declare, or a route call that does not resolve, refers to nothing`() {
    assertEquals(0, readInRoute("/users/{id}", "page").reference().multiResolve(false).size)
    assertEquals(0, readInRoute("/users/{id}", "id", routeResolves = false).reference().variants.size)
  }

  companion object {
    /** Creates the registered classes as the host does. */
    @JvmStatic
    @BeforeAll
    fun startHost() {
      // Starts the host in the working directory with its output discarded; 0 means it ran.
      assertEquals(0, Main.run(arrayOf(File("").absolutePath), PrintStream(OutputStream.nullOutputStream())))
    }
  }
}
