// Stand-in for the host platform's Presentation.
package com.intellij.ide.presentation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Presentation {
}
