package app.editor;

import java.awt.Component;
import java.io.File;

/**
 * Lets the user pick a file; returns null if none was chosen.
 */

interface FileChooser {
   /**
    * Returns null when the user cancels; callers must check for it.
    */
   File chooseFile(Component parent);
}
