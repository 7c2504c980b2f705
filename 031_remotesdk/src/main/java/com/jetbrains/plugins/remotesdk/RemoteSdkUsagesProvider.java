/*
 * Base for extensions that give the remote SDK statistics a language tag and a list of configured
 * SDK classes; by default neither a language nor any types are reported.
 */
package com.jetbrains.plugins.remotesdk;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class RemoteSdkUsagesProvider {

  public @Nullable Language getLanguage() {
    return null;
  }
  
  public @NotNull List<@NotNull Class<?>> getRemoteSdkTypes(@Nullable Project project) {
    return Collections.emptyList();
  }
}
