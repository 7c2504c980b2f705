// Stand-in for the host platform's RequiresWriteLock.
package com.intellij.util.concurrency.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequiresWriteLock {
}
