// Stand-in for the host platform's RequiresBackgroundThread.
package com.intellij.util.concurrency.annotations;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface RequiresBackgroundThread {
  boolean generateAssertion() default true;
}
