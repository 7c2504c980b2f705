// Stand-in for the host platform's Decompressor: extracts archives (zip, through java.util.zip).
package com.intellij.util.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class Decompressor {
  /** Extracts every entry of the archive under the directory. */
  public abstract void extract(Path outputDir) throws IOException;

  public void extract(File outputDir) throws IOException { extract(outputDir.toPath()); }

  public static final class Zip extends Decompressor {
    private final Path archive;
    private java.util.function.Predicate<? super String> filter = name -> true;

    public Zip(File archive) { this.archive = archive.toPath(); }

    /** Extracts only the entries whose names pass. */
    public Zip filter(java.util.function.Predicate<? super String> filter) {
      this.filter = filter;
      return this;
    }

    public Zip(Path archive) { this.archive = archive; }

    @Override
    public void extract(Path outputDir) throws IOException {
      Path root = outputDir.toAbsolutePath().normalize();
      try (ZipFile zip = new ZipFile(archive.toFile())) {
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
          ZipEntry entry = entries.nextElement();
          if (!filter.test(entry.getName())) continue;
          Path target = root.resolve(entry.getName()).normalize();
          if (!target.startsWith(root)) throw new IOException("Entry outside the output directory: " + entry.getName());
          if (entry.isDirectory()) {
            Files.createDirectories(target);
            continue;
          }
          Files.createDirectories(target.getParent());
          try (InputStream in = zip.getInputStream(entry)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }
}
