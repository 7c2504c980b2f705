// Stand-in for the host platform's NlsActions.
package com.intellij.openapi.util;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface NlsActions {
}
