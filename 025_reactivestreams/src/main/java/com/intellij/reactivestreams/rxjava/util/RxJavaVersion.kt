package com.intellij.reactivestreams.rxjava.util

import com.intellij.psi.PsiClass

/**
 * A major version of RxJava: its packages moved between versions 2 and 3.
 */
enum class RxJavaVersion(val classes: RxJavaClasses, val packagePrefix: String) {
  /**
   * The prefixes end with a dot, so a package such as io.reactivexfoo does not match.
   */
  RX_JAVA_2(RxJavaClasses("io.reactivex", "io.reactivex.schedulers", "io.reactivex.annotations"), "io.reactivex."),
  /**
   * In RxJava 3 the schedulers and annotations live outside the core package.
   */
  RX_JAVA_3(RxJavaClasses("io.reactivex.rxjava3.core", "io.reactivex.rxjava3.schedulers", "io.reactivex.rxjava3.annotations"),
            "io.reactivex.rxjava3.");

  /** Whether the class belongs to this version of RxJava. */
  fun isRxType(psiClass: PsiClass?): Boolean {
    val name = psiClass?.qualifiedName ?: return false
    if (!name.startsWith(packagePrefix)) return false
    // "io.reactivex.rxjava3.core.Flowable" also starts with "io.reactivex.", so RX_JAVA_2 must
    // reject names under the RxJava 3 prefix.
    return this == RX_JAVA_3 || !name.startsWith(RX_JAVA_3.packagePrefix)
  }

  /** The qualified names of the RxJava classes that the analysis looks at. */
  @Suppress("PropertyName")
  class RxJavaClasses(corePackage: String, schedulersPackage: String, annotationsPackage: String) {
    val COMPLETABLE: String = "$corePackage.Completable"
    val SCHEDULER: String = "$corePackage.Scheduler"
    val SCHEDULERS: String = "$schedulersPackage.Schedulers"
    val SCHEDULER_SUPPORT: String = "$annotationsPackage.SchedulerSupport"
    val FLOWABLE: String = "$corePackage.Flowable"
    val MAYBE: String = "$corePackage.Maybe"

    /** The reactive types: Flowable is a Reactive Streams publisher, the others follow its protocol. */
    val PUBLISHERS: List<String> = listOf(FLOWABLE, "$corePackage.Observable", "$corePackage.Single", MAYBE, COMPLETABLE)

    /** The interfaces of Observable, Single, Maybe and Completable; that of Flowable is Publisher itself. */
    val SOURCES: List<String> = listOf("Observable", "Single", "Maybe", "Completable").map { "$corePackage.${it}Source" }
  }
}
