package com.intellij.reactivestreams.implementations

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiParameter
import com.intellij.psi.PsiParameterList
import com.intellij.psi.PsiType
import com.intellij.reactivestreams.implementations.info.SchedulingType
import com.intellij.reactivestreams.reactor.ReactorImplementation
import com.intellij.reactivestreams.reactor.inspections.quickfix.ReactorReplaceZipWithWhenQuickFix
import com.intellij.reactivestreams.reactor.inspections.quickfix.ReactorThrowInMapQuickFix
import com.intellij.reactivestreams.rxjava.RxJava2Implementation
import com.intellij.reactivestreams.rxjava.RxJava3Implementation
import org.jetbrains.uast.UBlockExpression
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.ULambdaExpression
import org.jetbrains.uast.UThrowExpression
import org.jetbrains.uast.analysis.Dependency
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import standin.host.Extensions
import standin.host.Main
import java.io.OutputStream
import java.io.PrintStream

/** The Reactor and RxJava implementations as the host creates them from the part's extension point. */
class ReactiveStreamsImplementationsTest {
  companion object {
    /**
     * This list is shared. It is cleared before the run and after all tests, so registrations do
     * not carry over into other test classes.
     */
    private val extensions = Extensions.get("com.intellij.reactivestreams.implementation")

    private val implementations: List<ReactiveStreamsImplementation> by lazy {
      // Cleared first so that only what the run registers is counted.
      extensions.clear()
      // The run must return 0 and its output is thrown away. It fills the extension list.
      check(Main.run(arrayOf(), PrintStream(OutputStream.nullOutputStream())) == 0)
      // The cast fails if any registered extension is not a ReactiveStreamsImplementation.
      extensions.map { it as ReactiveStreamsImplementation }
    }

    /**
     * single fails if Reactor is registered never or more than once.
     */
    private val reactor by lazy { implementations.single { it is ReactorImplementation } }
    private val reactorScheduling by lazy { reactor.getBlockingNonBlockingAnalysisManager() }

    @JvmStatic
    @AfterAll
    fun removeImplementations() = extensions.clear()
  }

  /**
   * A type known only by its canonical text, such as "java.time.Duration".
   */
  private fun type(text: String) = object : PsiType() {
    override fun getCanonicalText() = text
  }

  /** A method of the class, with parameters of these types. */
  private fun method(className: String, name: String, vararg parameterTypes: String) = object : UserDataHolderBase(), PsiMethod {
    override fun getName() = name
    override fun getContainingClass() = object : UserDataHolderBase(), PsiClass {
      override fun getQualifiedName() = className
    }
    override fun getParameterList() = object : UserDataHolderBase(), PsiParameterList {
      override fun getParameters(): Array<PsiParameter> = parameterTypes.map { parameterType ->
        object : UserDataHolderBase(), PsiParameter {
          override fun getType(): PsiType = type(parameterType)
        }
      }.toTypedArray()
    }
  }

  /**
   * A call that resolves to the given method and takes its name from it.
   */
  private fun call(resolved: PsiMethod, vararg arguments: UExpression) = object : UCallExpression {
    override fun getMethodName() = resolved.name
    override fun resolve() = resolved
    override fun getValueArguments() = arguments.toList()
  }

  private fun schedulers(name: String) = call(method("reactor.core.scheduler.Schedulers", name))

  /**
   * The body is always a block of the given statements, even when there is only one.
   */
  private fun lambda(vararg statements: UExpression) = object : ULambdaExpression {
    override fun getBody() = object : UBlockExpression {
      override fun getExpressions() = statements.toList()
    }
  }

  private val throwStatement = object : UThrowExpression {
    override fun getThrownExpression() = object : UExpression {}
  }

  @Test
  fun eachLibraryIsAnsweredForByItsOwnImplementationAlone() {
    // The order of registration is Reactor, RxJava 2, RxJava 3. The RxJava 2 package is a prefix
    // of the RxJava 3 one.
    assertEquals(listOf("reactor.core.publisher", "io.reactivex", "io.reactivex.rxjava3"), implementations.map { it.getImplementationPackage() })
    val answers = mapOf(
      method("reactor.core.publisher.Mono", "map") to false,
      method("reactor.core.publisher.Mono", "fromCallable") to true,
      method("io.reactivex.Flowable", "map") to false,
      method("io.reactivex.rxjava3.core.Maybe", "fromCallable") to true,
      method("io.reactivex.rxjava3.core.Single", "fromCallable") to false,
    )
    for ((method, canReturnNull) in answers) {
      val label = "${method.containingClass?.qualifiedName}.${method.name}"
      // Exactly one implementation answers for each method and the others give null. For example,
      // RxJava 3 Maybe.fromCallable may return null, while Single.fromCallable may not.
      assertEquals(listOf(canReturnNull), implementations.mapNotNull { it.canMethodLambdaReturnNull(method, null) }, label)
    }
    // A method outside every library gets no answer from any implementation.
    assertTrue(implementations.all { it.canMethodLambdaReturnNull(method("java.util.stream.Stream", "map"), null) == null })

    val filter = call(method("io.reactivex.rxjava3.core.Observable", "filter"))
    // Only RxJava 3 claims Observable.filter, even though io.reactivex is a prefix of its package.
    assertEquals(listOf(RxJava3Implementation::class), implementations.filter { it.isCollapsableMethodDefinedInPublisher(filter) }.map { it::class })
    val fluxFilter = call(method("reactor.core.publisher.Flux", "filter"))
    assertEquals(listOf(ReactorImplementation::class), implementations.filter { it.isCollapsableMethodDefinedInPublisher(fluxFilter) }.map { it::class })
    // take is collapsable for no implementation.
    assertFalse(implementations.any { it.isCollapsableMethodDefinedInPublisher(call(method("reactor.core.publisher.Flux", "take"))) })
    assertTrue(implementations.single { it is RxJava2Implementation }.getPublisherInterfacesTypes().contains("io.reactivex.SingleSource"))
  }

  @Test
  fun reactorOffersItsQuickFixesWhereTheyApply() {
    // Only Mono.zipWith gets this fix. Flux.zipWith and Mono.map get none.
    val zipFix = reactor.provideQuickFixForLambdaReturningNull(method("reactor.core.publisher.Mono", "zipWith"), null).single()
    assertInstanceOf(ReactorReplaceZipWithWhenQuickFix::class.java, zipFix)
    assertEquals("Replace 'zipWith' with 'Mono.when'", zipFix.familyName)
    assertTrue(reactor.provideQuickFixForLambdaReturningNull(method("reactor.core.publisher.Flux", "zipWith"), null).isEmpty())
    assertTrue(reactor.provideQuickFixForLambdaReturningNull(method("reactor.core.publisher.Mono", "map"), null).isEmpty())

    val map = call(method("reactor.core.publisher.Flux", "map"))
    val throwing = lambda(throwStatement)
    // A throw placed directly in a map lambda gives info that holds that same lambda.
    val info = reactor.createThrowReplacementInfo(map, throwing)!!
    assertInstanceOf(ReactorThrowInMapQuickFix::class.java, info.quickFix)
    assertSame(throwing, info.functionalObject)
    // A throw inside a nested lambda, here the one passed to doOnNext, does not count for the
    // outer map.
    assertNull(reactor.createThrowReplacementInfo(map, lambda(call(method("reactor.core.publisher.Flux", "doOnNext"), lambda(throwStatement)))))
    // filter gets no replacement, even with a throwing lambda.
    assertNull(reactor.createThrowReplacementInfo(call(method("reactor.core.publisher.Flux", "filter")), throwing))
    // Only Reactor offers this replacement; the RxJava implementations give null.
    assertTrue(implementations.filter { it !is ReactorImplementation }.all {
      it.createThrowReplacementInfo(call(method("io.reactivex.Flowable", "map")), throwing) == null
    })
  }

  @Test
  fun reactorSchedulersTellWhetherOperatorsMayBlock() {
    val parallel = schedulers("parallel")
    val publishOn = call(method("reactor.core.publisher.Flux", "publishOn", "reactor.core.scheduler.Scheduler"), parallel)
    // Schedulers.parallel is non-blocking. The scheduler is the argument expression itself, and
    // schedulerInfo is the simple class name plus the method name.
    val info = reactorScheduling.getSchedulingMethodInfo(publishOn, SchedulingType.NEXT_OPERATORS)!!
    assertTrue(info.isNonBlocking)
    assertSame(parallel, info.scheduler)
    assertEquals("Schedulers.parallel", info.schedulerInfo)
    // publishOn affects only the operators after it, so asking about the whole chain gives null.
    assertNull(reactorScheduling.getSchedulingMethodInfo(publishOn, SchedulingType.ALL_CHAIN))

    val subscribeOn = call(method("reactor.core.publisher.Mono", "subscribeOn", "reactor.core.scheduler.Scheduler"), schedulers("boundedElastic"))
    // boundedElastic allows blocking, and this holds for the type ANY too.
    assertFalse(reactorScheduling.getSchedulingMethodInfo(subscribeOn, SchedulingType.ANY)!!.isNonBlocking)
    // Each of these gives null: immediate, a Schedulers class in another package, and an argument
    // that is not a call.
    for (unknown in listOf(schedulers("immediate"), call(method("com.example.Schedulers", "parallel")), object : UExpression {})) {
      val other = call(method("reactor.core.publisher.Flux", "publishOn", "reactor.core.scheduler.Scheduler"), unknown)
      assertNull(reactorScheduling.getSchedulingMethodInfo(other, SchedulingType.NEXT_OPERATORS))
    }

    // delayElements takes no Scheduler argument yet counts as non-blocking, with no scheduler
    // expression.
    val delayElements = reactorScheduling.getSchedulingMethodInfo(
      call(method("reactor.core.publisher.Flux", "delayElements", "java.time.Duration")), SchedulingType.NEXT_OPERATORS)!!
    assertTrue(delayElements.isNonBlocking)
    assertNull(delayElements.scheduler)
    // timeout with a Publisher argument gives no info.
    assertNull(reactorScheduling.getSchedulingMethodInfo(
      call(method("reactor.core.publisher.Flux", "timeout", "org.reactivestreams.Publisher")), SchedulingType.NEXT_OPERATORS))
  }

  @Test
  fun reactorChainsAreFollowedAndMovedToBlockingSchedulers() {
    val map = call(method("reactor.core.publisher.Flux", "map"))
    // Together the three values describe publishOn(Schedulers.boundedElastic()).
    val provider = reactorScheduling.getDefaultBlockingContextProvider(map)!!
    assertEquals(listOf("publishOn", "reactor.core.scheduler.Schedulers", "boundedElastic"),
                 listOf(provider.operatorToChangeContextName, provider.contextsProviderClassName, provider.blockingContextFactoryMethodName))
    // An RxJava call gets no Reactor provider.
    assertNull(reactorScheduling.getDefaultBlockingContextProvider(call(method("io.reactivex.Flowable", "map"))))

    val next = object : UExpression {}
    // The argument of then is followed for analysis; the argument of map is not.
    assertSame(next, reactorScheduling.getAnalysableArgument(Dependency.ArgumentDependency(next, call(method("reactor.core.publisher.Mono", "then")))))
    assertNull(reactorScheduling.getAnalysableArgument(Dependency.ArgumentDependency(next, map)))

    // generate answers true, while map gives null rather than false.
    assertEquals(true, reactorScheduling.succeedingOperatorIfSchedulingOnNextAffectsContextFor(call(method("reactor.core.publisher.Flux", "generate"))))
    assertNull(reactorScheduling.succeedingOperatorIfSchedulingOnNextAffectsContextFor(map))
  }
}
