package org.jetbrains.idea.maven.ext;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;

/** Messages of the Maven extensions: {@code messages/MavenExtBundle.properties}. */
public final class MavenExtBundle {
  /**
   * Keys are looked up in messages/MavenExtBundle.properties, relative to this class.
   */
  private static final DynamicBundle INSTANCE = new DynamicBundle(MavenExtBundle.class, "messages.MavenExtBundle");

  private MavenExtBundle() {
  }

  /**
   * params fill the numbered placeholders of the message.
   */
  public static @Nls String message(@NonNls String key, Object... params) {
    return INSTANCE.getMessage(key, params);
  }
}
