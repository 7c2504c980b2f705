// Stand-in for the host's microservices plug-in: runs code in which expensive URL resolution is not allowed (the flag
// is kept per thread).
@file:JvmName("ExpensiveUrlContext")

package com.intellij.microservices.url.references

private val forbidden = ThreadLocal.withInitial { 0 }

fun <T> forbidExpensiveUrlContext(block: () -> T): T {
  forbidden.set(forbidden.get() + 1)
  try {
    return block()
  }
  finally {
    forbidden.set(forbidden.get() - 1)
  }
}
