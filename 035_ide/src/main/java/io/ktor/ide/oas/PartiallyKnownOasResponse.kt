/*
 * Runs a StatusCodeSearcher over an exception expression and returns the HTTP status codes it
 * collected. Callers must hold a read lock.
 */
package io.ktor.ide.oas

import com.intellij.util.concurrency.annotations.RequiresReadLock
import org.jetbrains.uast.UExpression

@RequiresReadLock
fun findStatusCodes(exceptionExpr: UExpression): List<HttpStatusCode> {
    val searcher = StatusCodeSearcher();
    exceptionExpr.accept(searcher);
    return searcher.statusCodes;
}
