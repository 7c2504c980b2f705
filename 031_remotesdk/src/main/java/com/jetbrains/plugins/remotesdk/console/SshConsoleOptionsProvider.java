package com.jetbrains.plugins.remotesdk.console;

import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.project.Project;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The project's SSH session options: the connection chosen last and the terminal's encoding.
 */
@com.intellij.openapi.components.State(name = "SshConsoleOptionsProvider", storages = @Storage(StoragePathMacros.WORKSPACE_FILE))
public class SshConsoleOptionsProvider implements PersistentStateComponent<SshConsoleOptionsProvider.State> {
  /**
   * getState returns this very object, so changes to its fields are what gets saved.
   */
  private State myState = new State();

  public static SshConsoleOptionsProvider getInstance(@NotNull Project project) {
    return project.getService(SshConsoleOptionsProvider.class);
  }

  public @Nullable String getConnectionType() {
    return myState.connectionType;
  }

  public @Nullable String getConnectionId() {
    return myState.connectionId;
  }

  public @Nullable String getAdditionalData() {
    return myState.additionalData;
  }

  /**
   * The saved encoding, or UTF-8 when none is saved or it is not supported.
   */
  public @NotNull Charset getCharset() {
    try {
      // Charset.forName throws IllegalArgumentException for an unknown name and for a malformed
      // one, so both fall back to UTF-8.
      return myState.encoding == null ? StandardCharsets.UTF_8 : Charset.forName(myState.encoding);
    }
    catch (IllegalArgumentException e) {
      return StandardCharsets.UTF_8;
    }
  }

  @Override
  public @NotNull State getState() {
    return myState;
  }

  @Override
  public void loadState(@NotNull State state) {
    // The loaded state replaces the whole object rather than being merged.
    myState = state;
  }

  /**
   * Public fields so the platform's persistence can read and write them; every field is null until
   * set.
   */
  public static class State {
    public String connectionType;
    public String connectionId;
    public String additionalData;
    public String encoding;
  }
}
