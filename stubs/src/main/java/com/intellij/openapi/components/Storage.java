// Stand-in for the host platform's Storage.
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {

  String value() default "";

  RoamingType roamingType() default RoamingType.DEFAULT;

  /** A storage read from but no longer written to. */
  boolean deprecated() default false;
}
