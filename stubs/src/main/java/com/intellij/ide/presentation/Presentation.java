// Stand-in for the host platform's Presentation.
package com.intellij.ide.presentation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Presentation {
  String typeName() default "";

  String icon() default "";

  Class<? extends PresentationProvider> provider() default PresentationProvider.class;
}
