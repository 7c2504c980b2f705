// Stand-in for the host platform's Storage.
package com.intellij.openapi.components;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Storage {

  String value() default "";
}
