// Stand-in for the host platform's Tag.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tag {
  String value() default "";
}
