package com.intellij.reactivestreams.implementations

import com.intellij.codeInspection.LocalQuickFix
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.reactivestreams.implementations.info.ThrowReplacementInfo
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.StandInContainer

class ReactiveStreamsInspectionsManagerTest {
  /**
   * A project that has a name and no base path.
   */
  private class TestProject : StandInContainer(), Project {
    override fun getName() = "test"
    override fun getBasePath(): String? = null
  }

  /** A library implementation that answers from fixed data. */
  private class TestImplementation(
    private val available: Boolean,
    private val implementationPackage: String,
    private val publishers: List<String>,
    private val lambdaReturnsNull: Boolean?,
  ) : ReactiveStreamsImplementation {
    override fun isAvailable(project: Project) = available
    override fun isAvailableFor(file: PsiFile) = available
    override fun getImplementationPackage() = implementationPackage
    override fun isCollapsableMethodDefinedInPublisher(callExpression: UCallExpression) = false
    override fun createThrowReplacementInfo(methodCall: UCallExpression, functionalObject: UElement): ThrowReplacementInfo? = null
    /**
     * These tests must never reach scheduling analysis; a call here fails.
     */
    override fun getBlockingNonBlockingAnalysisManager() = throw UnsupportedOperationException()
    override fun canMethodLambdaReturnNull(method: PsiMethod, functionalParameter: PsiParameter?) = lambdaReturnsNull
    override fun provideQuickFixForLambdaReturningNull(method: PsiMethod, functionalParameter: PsiParameter?) = emptyList<LocalQuickFix>()
    override fun getPublisherImplementationsTypes(): Iterable<String> = publishers
    override fun getPublisherInterfacesTypes(): Iterable<String> = emptyList()
  }

  /**
   * This list is shared. managerWith adds to it, and it is cleared after each test.
   */
  private val extensions = Extensions.get("com.intellij.reactivestreams.implementation")
  private val method = object : com.intellij.openapi.util.UserDataHolderBase(), PsiMethod {}

  private fun managerWith(vararg implementations: ReactiveStreamsImplementation): ReactiveStreamsInspectionsManager {
    // The implementations are added before the manager is obtained, so the manager sees them.
    extensions.addAll(implementations)
    return ReactiveStreamsInspectionsManager.getInstance(TestProject())
  }

  @AfterEach
  fun removeImplementations() = extensions.clear()

  @Test
  fun implementationClassesAreThoseInTheAvailablePackages() {
    val manager = managerWith(TestImplementation(true, "reactor.core.publisher", listOf("reactor.core.publisher.Mono"), null),
                              TestImplementation(false, "io.reactivex", listOf("io.reactivex.Flowable"), null))
    // Only available implementations count, and a class matches only when its package equals
    // theirs exactly. publisherx, the bare package and null do not match.
    assertTrue(manager.isImplementationClass("reactor.core.publisher.Flux"))
    assertFalse(manager.isImplementationClass("reactor.core.publisherx.Flux"))
    assertFalse(manager.isImplementationClass("reactor.core.publisher"))
    assertFalse(manager.isImplementationClass("io.reactivex.Flowable"))
    assertFalse(manager.isImplementationClass(null))
    // Publisher types also come only from available implementations.
    assertEquals(listOf("reactor.core.publisher.Mono"), manager.getPublisherImplementationsTypes().toList())
  }

  @Test
  fun theOneAnswerOfTheImplementationsCounts() {
    // When every answer is null, the result is null.
    assertNull(managerWith(TestImplementation(true, "a", emptyList(), null)).canMethodLambdaReturnNull(method, null))
    // Cleared here so that the next manager does not see the first implementation.
    removeImplementations()
    val manager = managerWith(TestImplementation(true, "a", emptyList(), null), TestImplementation(true, "b", emptyList(), false),
                              TestImplementation(false, "c", emptyList(), true))
    // The true of the unavailable implementation is ignored, which leaves the one non-null answer:
    // false.
    assertEquals(false, manager.canMethodLambdaReturnNull(method, null))
  }
}
