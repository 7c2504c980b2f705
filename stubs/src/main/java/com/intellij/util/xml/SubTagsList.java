// Stand-in for the host platform's DOM SubTagsList annotation: sub-tags of several names in one collection.
package com.intellij.util.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubTagsList {
  String[] value();

  String tagName() default "";
}
