// Stand-in for the host platform's State.
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface State {

  String name() default "";

  Storage[] storages() default {};

  boolean reportStatistic() default true;
}
