// Stand-in for the host platform's IdeCoreBundle: its texts that plug-ins reuse.
package com.intellij.ide;

import java.text.MessageFormat;
import java.util.Map;

public final class IdeCoreBundle {
  private static final Map<String, String> TEXTS = Map.of("file.chooser.files.label", "{0} files");

  private IdeCoreBundle() { }

  public static String message(String key, Object... params) { return MessageFormat.format(TEXTS.getOrDefault(key, key), params); }
}
