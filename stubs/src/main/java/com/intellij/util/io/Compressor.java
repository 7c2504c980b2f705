// Stand-in for the host platform's Compressor: writes tar archives, plain or gzipped, with Commons Compress, and zip archives.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiPredicate;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;

public abstract class Compressor implements Closeable {
  private BiPredicate<? super String, ? super Path> myFilter;

  /** Entries the filter rejects are left out; a rejected folder leaves out all it holds. */
  public Compressor filter(BiPredicate<? super String, ? super Path> filter) {
    myFilter = filter;
    return this;
  }

  protected abstract void writeFileEntry(String name, byte[] content, long timestamp) throws IOException;

  protected abstract void writeFileEntry(String name, Path file) throws IOException;

  protected abstract void writeDirectoryEntry(String name, long timestamp) throws IOException;

  public final void addFile(String entryName, byte[] content) throws IOException {
    if (accept(entryName, null)) writeFileEntry(entryName, content, System.currentTimeMillis());
  }

  /** Adds what the folder holds, at the archive's root. */
  public final void addDirectory(File directory) throws IOException { addDirectory("", directory.toPath()); }

  private void addDirectory(String prefix, Path directory) throws IOException {
    try (var children = Files.list(directory)) {
      for (Path child : children.sorted().toList()) {
        String name = prefix.isEmpty() ? child.getFileName().toString() : prefix + "/" + child.getFileName();
        if (!accept(name, child)) continue;
        if (Files.isDirectory(child)) {
          writeDirectoryEntry(name, Files.getLastModifiedTime(child).toMillis());
          addDirectory(name, child);
        }
        else {
          writeFileEntry(name, child);
        }
      }
    }
  }

  private boolean accept(String name, Path file) { return myFilter == null || myFilter.test(name, file); }

  public static class Tar extends Compressor {
    public enum Compression { NONE, GZIP }

    private final TarArchiveOutputStream myStream;

    public Tar(File file, Compression compression) throws IOException {
      OutputStream out = Files.newOutputStream(file.toPath());
      myStream = new TarArchiveOutputStream(compression == Compression.GZIP ? new GzipCompressorOutputStream(out) : out);
      myStream.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
    }

    @Override
    protected void writeFileEntry(String name, byte[] content, long timestamp) throws IOException {
      TarArchiveEntry entry = new TarArchiveEntry(name);
      entry.setSize(content.length);
      entry.setModTime(timestamp);
      myStream.putArchiveEntry(entry);
      myStream.write(content);
      myStream.closeArchiveEntry();
    }

    @Override
    protected void writeFileEntry(String name, Path file) throws IOException {
      TarArchiveEntry entry = new TarArchiveEntry(file.toFile(), name);
      myStream.putArchiveEntry(entry);
      Files.copy(file, myStream);
      myStream.closeArchiveEntry();
    }

    @Override
    protected void writeDirectoryEntry(String name, long timestamp) throws IOException {
      TarArchiveEntry entry = new TarArchiveEntry(name + "/");
      entry.setModTime(timestamp);
      myStream.putArchiveEntry(entry);
      myStream.closeArchiveEntry();
    }

    @Override
    public void close() throws IOException { myStream.close(); }
  }

  /** Writes a zip archive. */
  public static class Zip extends Compressor {
    private final java.util.zip.ZipOutputStream myStream;

    public Zip(File file) throws IOException { myStream = new java.util.zip.ZipOutputStream(Files.newOutputStream(file.toPath())); }

    public Zip(Path file) throws IOException { this(file.toFile()); }

    @Override
    protected void writeFileEntry(String name, byte[] content, long timestamp) throws IOException {
      java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name);
      entry.setTime(timestamp);
      myStream.putNextEntry(entry);
      myStream.write(content);
      myStream.closeEntry();
    }

    @Override
    protected void writeFileEntry(String name, Path file) throws IOException {
      writeFileEntry(name, Files.readAllBytes(file), Files.getLastModifiedTime(file).toMillis());
    }

    @Override
    protected void writeDirectoryEntry(String name, long timestamp) throws IOException {
      java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(name + "/");
      entry.setTime(timestamp);
      myStream.putNextEntry(entry);
      myStream.closeEntry();
    }

    /** Adds the file under this name. */
    public final void addFile(String entryName, Path file) throws IOException { writeFileEntry(entryName, file); }

    @Override
    public void close() throws IOException { myStream.close(); }
  }
}
