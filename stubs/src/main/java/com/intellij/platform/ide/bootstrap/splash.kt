// Stand-in for the host platform's splash functions as Kotlin sees them.
@file:JvmName("SplashKt")

package com.intellij.platform.ide.bootstrap

fun hideSplash() = SplashManagerKt.hideSplash()
