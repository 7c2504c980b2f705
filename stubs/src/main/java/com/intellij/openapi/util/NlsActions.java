// Stand-in for the host platform's NlsActions.
package com.intellij.openapi.util;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface NlsActions {

  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
  @interface ActionText { }
}
