// Stand-in for the host platform's RequiresReadLock.
package com.intellij.util.concurrency.annotations;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface RequiresReadLock {
}
