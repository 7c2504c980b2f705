// Stand-in for the host platform's EditMemorySettingsServiceImpl: writes a memory setting into the user's JVM options
// file, replacing the option of that kind.
package com.intellij.diagnostic;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class EditMemorySettingsServiceImpl {
  public Path getUserOptionsFile() { return VMOptions.getUserOptionsFile(); }

  public void save(VMOptions.MemoryKind option, int value) {
    String prefix = switch (option) {
      case HEAP -> "-Xmx";
      case MIN_HEAP -> "-Xms";
      case METASPACE -> "-XX:MaxMetaspaceSize=";
      case CODE_CACHE -> "-XX:ReservedCodeCacheSize=";
    };
    Path file = getUserOptionsFile();
    try {
      List<String> lines = Files.exists(file) ? new ArrayList<>(Files.readAllLines(file)) : new ArrayList<>();
      lines.removeIf(line -> line.trim().startsWith(prefix));
      lines.add(prefix + value + "m");
      Files.createDirectories(file.getParent());
      Files.write(file, lines);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
