package com.intellij.javaee.appServers.appServerIntegrations;

import com.intellij.openapi.util.NlsSafe;

import java.io.File;

/** What an integration finds out about a server installation: a default name and the jars of its library. */
public class ApplicationServerInfo {
  private final File[] myDefaultLibraries;
  private final @NlsSafe String myDefaultName;

  public ApplicationServerInfo(File[] defaultLibraries, @NlsSafe String defaultName) {
    // The array is stored as given and not copied, so later changes by the caller show through
    // getDefaultLibraries.
    myDefaultLibraries = defaultLibraries;
    myDefaultName = defaultName;
  }

  public File[] getDefaultLibraries() {
    return myDefaultLibraries;
  }

  public @NlsSafe String getDefaultName() {
    return myDefaultName;
  }
}
