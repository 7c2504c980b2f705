// Stand-in for the host platform's StartupUtil (called members only).
package com.intellij.platform.ide.bootstrap;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/** The application start: completes once the first start of this installation is known. The stand-in host's start is not the first one. */
public class StartupUtil {
  public static final CompletableDeferred<Boolean> isInitialStart = CompletableDeferredKt.CompletableDeferred(false);
}
