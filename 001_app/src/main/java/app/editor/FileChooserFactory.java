/*
 * Builds a FileChooser for an option item from the item's properties, and sets the starting
 * directory on choosers that wrap a Swing JFileChooser.
 */
package app.editor;

import java.io.File;
import java.lang.reflect.Method;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class FileChooserFactory {
  private FileChooserFactory() {
  }

  /**
   * Only ChooserWrapper instances are changed; any other FileChooser, such as an ActionChooser,
   * keeps its directory.
   */
  static void setDirectory(final FileChooser filechooser, final File file) {
    if (filechooser instanceof ChooserWrapper) {
      final ChooserWrapper chooserwrapper = (ChooserWrapper)filechooser;
      chooserwrapper.chooser.setCurrentDirectory(file);
    }
  }

  /**
   * Cases are tried in order: a JFileChooser under the chooser key is wrapped as it is; otherwise
   * a Method under the method key with a non-null chooser object gives an ActionChooser; otherwise
   * a new open dialog is built.
   */
  static FileChooser createChooser(final OptionItem optionitem, final FileChooserDefinition filechooserdefinition) {
    final Object chooserobj = optionitem.getProperty(filechooserdefinition.getChooserKey());
    if (chooserobj instanceof JFileChooser) {
      final JFileChooser filechooser = (JFileChooser)chooserobj;
      return new ChooserWrapper(filechooser);
    } else {
      final Object methodobj = optionitem.getProperty(filechooserdefinition.getMethodKey());
      if (methodobj instanceof Method && chooserobj != null) {
        final Object object = chooserobj;
        return new ActionChooser(object, (Method)methodobj);
      } else {
        final JFileChooser newChooser = new JFileChooser();
        newChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        final FileFilter filefilter = filechooserdefinition.getFileFilter(optionitem);
        // With no filter, the new chooser keeps JFileChooser's default accept-all filter; with
        // one, the filter is added and also made the selected filter.
        if (filefilter != null) {
          newChooser.addChoosableFileFilter(filefilter);
          newChooser.setFileFilter(filefilter);
        }
        return new ChooserWrapper(newChooser);
      }
    }
  }
}
