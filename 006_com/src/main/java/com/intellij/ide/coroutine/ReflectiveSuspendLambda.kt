/*
 * A two-argument suspend lambda does all its work through reflective fields and methods, which
 * ReflectionHelper resolves from a numeric id and a key. Every reflective call unwraps
 * InvocationTargetException, so callers see the exception the target threw. invoke casts its
 * arguments and delegates reflectively, create builds a new instance from a Supplier field, and
 * invokeChained runs two reflected steps in sequence.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.ide.coroutine

import com.jetbrains.codeWithMe.model.ReflectionHelper
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.InvocationTargetException
import java.util.function.Supplier
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

// Fields and methods are resolved through ReflectionHelper by numeric key.
private class ReflectiveSuspendLambda(private val supplier: Supplier<*>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {
  private var state: Int = 0
  override fun invokeSuspend(result: Result<Any?>): Any? {
    val key = 7845309666924L
    // While CoroutineGuard.guardMarker is null, the lambda returns itself rather than running any
    // step.
    if (CoroutineGuard.guardMarker == null) {
      return this
    }
    // A nonzero value in this int field aborts resumption before the result is inspected.
    if (ReflectionHelper.field(6136893004006806659, key).getInt(this) != 0) throw IllegalStateException(errorMessage)
    // A failed resumption rethrows its exception here, before the target method runs.
    result.throwOnFailure()
    val target = ReflectionHelper.field(6136982195030027425, key)[this]
    val arg = ReflectionHelper.emptyArgs()
    val method = ReflectionHelper.method(6270064294978328392, key)
    try {
      return method.invoke(target, *arg)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  override fun invoke(p1: Any?, p2: Any?): Any? {
    val key = 63157754974678L
    // Non-matching argument types fail here with ClassCastException; the third argument is derived
    // from the key.
    val arg = ReflectionHelper.args(p1 as CoroutineScope, p2 as Continuation<*>, key xor 0xea21ddeaf8dL)
    val method = ReflectionHelper.method(-3273633439726558701, key)
    try {
      return method.invoke(this, *arg)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
    // The value argument goes unused; the new lambda only carries over this instance's Supplier
    // field and the given continuation.
    return ReflectiveSuspendLambda(ReflectionHelper.field(-4085944496138617152, 62436627301389)[this] as Supplier<*>, continuation as Continuation<Any?>)
  }

  /**
   * The first reflected call yields a lambda, and the second call resumes that lambda with Unit.
   */
  fun invokeChained(scope: CoroutineScope, continuation: Continuation<*>?, key: Long): Any? {
    val arg = ReflectionHelper.args(scope, continuation)
    val method = ReflectionHelper.method(9015096291745529860, key)
    val obj2 = try {
      method.invoke(this, *arg)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
    val arg2 = ReflectionHelper.args(Unit)
    val method2 = ReflectionHelper.method(9015193043134110054, key)
    try {
      return method2.invoke(obj2 as ReflectiveSuspendLambda, *arg2)
    } catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  companion object {
    private val errorMessage: String = ""
  }
}
