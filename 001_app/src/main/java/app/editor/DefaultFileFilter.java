package app.editor;

import java.io.File;
import java.util.Locale;
import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

/** Accepts directories and the image files the runtime can read. */
class DefaultFileFilter extends FileFilter {
  public boolean accept(File f) {
    // Directories are always accepted so the user can browse into them.
    if (f.isDirectory()) return true;
    String name = f.getName();
    int dot = name.lastIndexOf('.');
    // A name without a dot has no suffix and is refused.
    if (dot < 0) return false;
    // Only the part after the last dot counts, so "a.tar.PNG" gives "png". Locale.ROOT keeps the
    // result independent of the default locale.
    String suffix = name.substring(dot + 1).toLowerCase(Locale.ROOT);
    for (String s : ImageIO.getReaderFileSuffixes()) {
      if (s.equalsIgnoreCase(suffix)) return true;
    }
    return false;
  }

  public String getDescription() {
    return "Images";
  }
}
