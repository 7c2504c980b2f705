// Stand-in for the host platform's RequiresEdt.
package com.intellij.util.concurrency.annotations;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
public @interface RequiresEdt {
  boolean generateAssertion() default true;
}
