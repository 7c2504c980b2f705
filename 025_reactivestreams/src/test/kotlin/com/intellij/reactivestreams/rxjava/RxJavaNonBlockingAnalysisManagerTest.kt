package com.intellij.reactivestreams.rxjava

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiAnnotationMemberValue
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiLiteral
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiParameterList
import com.intellij.psi.PsiType
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.rxjava.util.RxJavaVersion
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RxJavaNonBlockingAnalysisManagerTest {
  /**
   * This manager is for RxJava 2, so the annotation and Scheduler types live in io.reactivex
   * packages.
   */
  private val manager = RxJavaNonBlockingAnalysisManager(RxJavaVersion.RX_JAVA_2)

  private fun psiClass(qualifiedName: String) = object : UserDataHolderBase(), PsiClass {
    override fun getQualifiedName() = qualifiedName
  }

  /** A method of RxJava, annotated @SchedulerSupport(value) unless the value is null, with a Scheduler parameter or none. */
  private fun method(schedulerSupport: String?, schedulerParameter: Boolean = false) = object : UserDataHolderBase(), PsiMethod {
    // When the value is null, the method has no annotation.
    override fun getAnnotations(): Array<PsiAnnotation> = listOfNotNull(schedulerSupport?.let(::schedulerSupport)).toTypedArray()

    override fun getParameterList() = object : UserDataHolderBase(), PsiParameterList {
      override fun getParameters(): Array<PsiParameter> = if (!schedulerParameter) PsiParameter.EMPTY_ARRAY else arrayOf(
        object : UserDataHolderBase(), PsiParameter {
          override fun getType(): PsiType = object : PsiType() {
            override fun getCanonicalText() = "io.reactivex.Scheduler"
          }
        })
    }
  }

  private fun schedulerSupport(value: String) = object : UserDataHolderBase(), PsiAnnotation {
    override fun getQualifiedName() = "io.reactivex.annotations.SchedulerSupport"
    // Every attribute asked for gives the literal value, such as "io.reactivex:computation".
    override fun findDeclaredAttributeValue(attributeName: String?) = object : UserDataHolderBase(), PsiLiteral, PsiAnnotationMemberValue {
      override fun getValue() = value
    }
  }

  private fun call(methodName: String, resolved: PsiMethod?, vararg arguments: UExpression) = object : UCallExpression {
    override fun getMethodName() = methodName
    override fun resolve() = resolved
    override fun getValueArguments() = arguments.toList()
  }

  /** A call of a factory method of the Schedulers class, such as Schedulers.single(). */
  private fun schedulersCall(methodName: String, className: String = "io.reactivex.schedulers.Schedulers") =
    call(methodName, object : UserDataHolderBase(), PsiMethod {
      override fun getContainingClass() = psiClass(className)
    })

  @Test
  fun theSchedulerSupportAnnotationTellsTheScheduler() {
    // The text after "io.reactivex:" names the Schedulers method. computation is non-blocking.
    val observeOn = call("observeOn", method("io.reactivex:computation"))
    val info = manager.getSchedulingMethodInfo(observeOn, SchedulingType.NEXT_OPERATORS)!!
    assertTrue(info.isNonBlocking)
    assertEquals("Schedulers.computation", info.schedulerInfo)
    assertSame(observeOn, info.callExpression)
    // observeOn affects only the operators after it, not the whole chain.
    assertNull(manager.getSchedulingMethodInfo(observeOn, SchedulingType.ALL_CHAIN))

    val subscribeOn = call("subscribeOn", method("io.reactivex:io"))
    // subscribeOn affects the whole chain, and io allows blocking.
    assertFalse(manager.getSchedulingMethodInfo(subscribeOn, SchedulingType.ALL_CHAIN)!!.isNonBlocking)
    assertFalse(manager.getSchedulingMethodInfo(subscribeOn, SchedulingType.ANY)!!.isNonBlocking)
    // Without the annotation there is no info.
    assertNull(manager.getSchedulingMethodInfo(call("subscribeOn", method(null)), SchedulingType.ALL_CHAIN))
  }

  @Test
  fun schedulersThatSwitchNothingGiveNoInfo() {
    // Each of these gives null: none, trampoline, an unknown name, and a value with another
    // prefix.
    for (value in listOf("none", "io.reactivex:trampoline", "io.reactivex:unheard-of", "other:computation")) {
      assertNull(manager.getSchedulingMethodInfo(call("observeOn", method(value)), SchedulingType.NEXT_OPERATORS), value)
    }
    // Only scheduling operators count, whatever the annotation says.
    assertNull(manager.getSchedulingMethodInfo(call("map", method("io.reactivex:computation")), SchedulingType.ANY))
  }

  @Test
  fun aCustomSchedulerIsTheOnePassedAsArgument() {
    val single = schedulersCall("single")
    // With any other annotation value, the scheduler is read from the Scheduler argument, here
    // Schedulers.single().
    val info = manager.getSchedulingMethodInfo(call("observeOn", method("custom", schedulerParameter = true), single),
                                               SchedulingType.NEXT_OPERATORS)!!
    assertTrue(info.isNonBlocking)
    assertSame(single, info.scheduler)
    assertEquals("Schedulers.single", info.schedulerInfo)

    val io = call("observeOn", method("custom", schedulerParameter = true), schedulersCall("io"))
    assertFalse(manager.getSchedulingMethodInfo(io, SchedulingType.NEXT_OPERATORS)!!.isNonBlocking)
    // A Schedulers class in another package is not recognised.
    val foreign = call("observeOn", method("custom", schedulerParameter = true), schedulersCall("single", "com.example.Schedulers"))
    assertNull(manager.getSchedulingMethodInfo(foreign, SchedulingType.NEXT_OPERATORS))
    // With no Scheduler parameter the argument is not read, so there is no info.
    assertNull(manager.getSchedulingMethodInfo(call("observeOn", method("custom"), single), SchedulingType.NEXT_OPERATORS))
  }
}
