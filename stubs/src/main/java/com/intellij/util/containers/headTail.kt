// Stand-in for the host platform's headTail: splits a list into its first item and the rest.
@file:JvmName("HeadTailKt")

package com.intellij.util.containers

fun <T> List<T>.headTail(): Pair<T, List<T>> = first() to subList(1, size)
