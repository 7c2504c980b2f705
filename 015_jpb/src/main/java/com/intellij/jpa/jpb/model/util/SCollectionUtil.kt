package com.intellij.jpa.jpb.model.util

/** The elements of both lists, first list first, each element once. */
fun <T> union(first: Collection<T>, second: Collection<T>): List<T> = LinkedHashSet(first).apply { addAll(second) }.toList()

/** Removes the first element that matches; false when none does. */
fun <T> removeFirstIf(list: MutableList<T>, predicate: java.util.function.Predicate<T>): Boolean {
    // Only the first match is removed; later matches stay in the list.
    val index = list.indexOfFirst { predicate.test(it) }
    if (index < 0) return false
    list.removeAt(index)
    return true
}
