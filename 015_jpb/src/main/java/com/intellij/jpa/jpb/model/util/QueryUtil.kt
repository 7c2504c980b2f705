package com.intellij.jpa.jpb.model.util

import com.intellij.psi.PsiClass
import com.intellij.util.FilteredQuery
import com.intellij.util.Query
import java.util.concurrent.ConcurrentHashMap

/** Helpers for search queries. */
object QueryUtil {
    /** The query without repeated classes: a class found again under the same qualified name is left out. */
    @JvmStatic
    fun <T : PsiClass> uniqueByFqn(query: Query<T>): Query<T> {
        val seen = ConcurrentHashMap.newKeySet<String>()
        // A class with no qualified name, such as an anonymous one, always passes. The concurrent
        // set keeps the filter sound when results arrive from several threads.
        return FilteredQuery(query) { psiClass -> psiClass.qualifiedName?.let { seen.add(it) } ?: true }
    }
}
