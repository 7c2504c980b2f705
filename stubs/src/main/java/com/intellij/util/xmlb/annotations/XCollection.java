// Stand-in for the host platform's XCollection.
package com.intellij.util.xmlb.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface XCollection {

  /** The tag that wraps the collection; empty for none. */
  String propertyElementName() default "";

  /** The tag of each element. */
  String elementName() default "";

  /** The attribute of each element's tag that holds its value. */
  String valueAttributeName() default "";
}
