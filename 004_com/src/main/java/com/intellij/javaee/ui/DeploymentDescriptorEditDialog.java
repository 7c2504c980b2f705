/*
 * Builds a dialog for choosing where a deployment descriptor should live on disk; when no metadata
 * is given, it asks instead for an additional resource file. The path combo is seeded with
 * suggested paths and the current path, and a browse button opens a file chooser. The version row
 * is shown only when both metadata and a starting version are given, and its combo is disabled
 * while the chosen path already exists. For custom resources the dialog also asks for an output
 * directory relative to the deployment root, defaulting to META-INF. OK runs validateData, which
 * rejects an empty path, a file already used by another descriptor, a target location already in
 * use, or a file that cannot be created. getPath and getOutputDirectory return paths with '/'
 * separators.
 */
package com.intellij.javaee.ui;

import com.intellij.DynamicBundle;
import com.intellij.ide.highlighter.XmlFileType;
import com.intellij.javaee.J2EEBundle;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.ComboBoxFieldPanel;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.descriptors.ConfigFileVersion;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeploymentDescriptorEditDialog extends DialogWrapper {
  private ComboBoxFieldPanel myPath;
  /**
   * Used in the path label, in the file chooser and in error messages; for custom resources it is
   * a bundle text instead of "title (file name)".
   */
  @Nls private final String myDeploymentDescriptorTitle;
  private JComboBox<ConfigFileVersion> myVersion;
  private JPanel myVersionPanel;
  private JPanel myPanel;
  /**
   * Paths of descriptors already configured; validateData compares them both as files on disk and
   * as deployment-root target strings.
   */
  private final Collection<String> myExistingDescriptorPaths;
  /**
   * True when no metadata was given: the version row is then hidden and the output directory row
   * is shown.
   */
  private final boolean myCustomDescriptor;
  private JTextField myOutputDirectory;
  private JPanel myDefaultDirPanel;
  private final ConfigFileMetaData myMetaData;

  @NonNls
  private static final String DEFAULT_OUTPUT_DIRECTORY = "META-INF";
  private final Module myModule;

  public DeploymentDescriptorEditDialog(final Component parent,
                                        @NotNull Module module,
                                        @Nullable ConfigFileMetaData metaData,
                                        final @Nullable ConfigFileVersion descriptorVersion,
                                        final Collection<String> suggestedPaths,
                                        final Collection<String> existingPaths,
                                        @Nullable String currentPath) {
    super(parent, true);
    myModule = module;
    // The form must be built before the constructor configures myPath, myVersion and the panels.
    $$$setupUI$$$();
    myCustomDescriptor = metaData == null;
    setTitle(myCustomDescriptor ? J2EEBundle.message("dialog.title.resource.location") :J2EEBundle.message(
      "dialog.title.deployment.descriptor.location"));

    myDeploymentDescriptorTitle = metaData != null ? createTitle(metaData) : J2EEBundle.message(
      "additional.deployment.descriptor.file.description.additional.resource");
    myMetaData = metaData;
    // The label is changed only for a non-empty title, so an empty title keeps the panel's own
    // label text.
    if (myDeploymentDescriptorTitle.length() > 0) {
      myPath.setLabelText(StringUtil.capitalizeWords(myDeploymentDescriptorTitle, false) + ":");
    }
    myPath.setBrowseButtonActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        chooseDDPath();
      }
    });
    myPath.createComponent();
    // Every edit of the path re-checks whether the version may still be chosen.
    myPath.setChangeListener(()->updateVersion());

    myVersion.setRenderer(SimpleListCellRenderer.create("", ConfigFileVersion::getName));
    // Versions are offered only when both metadata and a starting version are given; otherwise the
    // whole version row is hidden.
    if (metaData != null && descriptorVersion != null) {
      final ConfigFileVersion[] versions = metaData.getVersions();
      for (final ConfigFileVersion version : versions) {
        myVersion.addItem(version);
      }

      setVersion(descriptorVersion);
    }
    else {
      myVersionPanel.setVisible(false);
    }

    myExistingDescriptorPaths = existingPaths;

    myOutputDirectory.setText(DEFAULT_OUTPUT_DIRECTORY);
    myDefaultDirPanel.setVisible(myCustomDescriptor);

    // Suggestions are shown with platform separators and converted back in getPath.
    myPath.setItems(ContainerUtil.map2Array(suggestedPaths, String.class, suggestedPath -> FileUtil.toSystemDependentName(suggestedPath)));
    if (currentPath != null && currentPath.length() != 0) {
      myPath.setText(FileUtil.toSystemDependentName(currentPath));
    }
    else {
      // With no current path, the first suggestion becomes the initial text.
      myPath.setText(myPath.getComboBox().getItemAt(0));
    }
    // Sets the version combo's enabled state for the initial path.
    updateVersion();
    // Called last, so that createNorthPanel returns a fully configured form.
    init();
  }

  protected JComponent createCenterPanel() {
    // The form goes to the north panel, and the center is an empty panel.
    return new JPanel();
  }

  protected JComponent createNorthPanel() {
    return myPanel;
  }

  /**
   * Key under which the dialog's size and position are remembered between openings.
   */
  public String getDimensionServiceKey() {
    return "#com.intellij.javaee.module.view.common.J2EE.J2EEDeploymentDescriptorLocationPanel.changeDDPath";
  }

  /**
   * The dialog closes only when validation passes; validateData has already shown any error.
   */
  protected void doOKAction() {
    if (!validateData()) {
      return;
    }
    super.doOKAction();
  }

  /**
   * For example, the title "Web" with the file name "web.xml" gives "Web (web.xml)".
   */
  private static @Nls String createTitle(@NotNull ConfigFileMetaData description) {
    return description.getTitle() + " (" + description.getFileName() + ")";
  }

  /**
   * Opens a single-selection chooser limited to XML files that also accepts folders. It starts at
   * the current path when that file is found in the local file system, and otherwise at the
   * project base directory. Cancelling leaves the path unchanged.
   */
  private void chooseDDPath() {
    final FileChooserDescriptor chooserDescriptor = new FileChooserDescriptor(true, true, true, true, false,
                                                                              false).withExtensionFilter(XmlFileType.INSTANCE)
        .withTitle(StringUtil.capitalizeWords(myDeploymentDescriptorTitle, true)).withDescription(
        J2EEBundle.message("label.choose.or.create.deployment.descriptor.file", myDeploymentDescriptorTitle));
    // Gives the chooser the module as its context.
    chooserDescriptor.putUserData(LangDataKeys.MODULE_CONTEXT, myModule);

    final VirtualFile initialDir;
    final String oldPath = myPath.getText();
    if (oldPath == null || oldPath.length() == 0) {
      initialDir = null;
    }
    else {
      final File oldFile = new File(oldPath);
      initialDir = LocalFileSystem.getInstance().findFileByIoFile(oldFile);
    }

    final VirtualFile newFile = FileChooser.chooseFile(chooserDescriptor, myPanel, myModule.getProject(), initialDir != null
                                                                                                         ? initialDir
                                                                                                         : myModule.getProject()
                                                                                                           .getBaseDir());
    if (newFile == null) {
      return;
    }

    String newPath = newFile.getPath();
    if (newFile.isDirectory()) {
      // For a chosen directory with metadata, the descriptor's file name is appended: picking
      // /p/conf for "a.xml" gives /p/conf/a.xml. For custom resources the directory itself becomes
      // the path.
      newPath = VfsUtilCore.virtualToIoFile(newFile).getPath();
      if (myMetaData != null) {
        newPath = newPath + File.separator + myMetaData.getFileName();
      }
    }

    newPath = FileUtil.toSystemDependentName(newPath);

    if (newPath.length() > 0) {
      myPath.setText(newPath);
    }
  }

  /**
   * The version can be chosen only while the path does not yet exist on disk. An empty path counts
   * as not existing, so the combo stays enabled.
   */
  private void updateVersion() {
    String path = myPath.getText();
    final File file = new File(path);
    myVersion.setEnabled(!file.exists());
  }

  /**
   * A blank path gives null; any other path is returned with '/' separators.
   */
  public String getPath() {
    final String path = myPath.getText();
    if (path == null || path.trim().length() == 0) return null;
    return FileUtil.toSystemIndependentName(path);
  }

  public ConfigFileVersion getVersion() {
    return (ConfigFileVersion)myVersion.getSelectedItem();
  }

  /**
   * The field shows platform separators, while getOutputDirectory returns '/' separators.
   */
  public void setOutputDirectory(final String relativePath) {
    myOutputDirectory.setText(FileUtil.toSystemDependentName(relativePath));
  }

  /**
   * Trimmed before conversion, so surrounding spaces never reach the target path built in
   * validateData.
   */
  public String getOutputDirectory() {
    return  FileUtil.toSystemIndependentName(myOutputDirectory.getText().trim());
  }

  private boolean validateData() {
    String path = getPath();
    if (path == null || path.trim().length() == 0) {
      reportError(J2EEBundle.message("error.please.specify.path.to.deployment.descriptor", myDeploymentDescriptorTitle));
      return false;
    }
    // The comparison uses absolute files, so relative paths resolve against the working directory
    // on both sides.
    final File newFile = new File(path).getAbsoluteFile();
    for (final String existingPath : myExistingDescriptorPaths) {
      // Existing paths are converted to platform form first, so the same file matches whichever
      // separators were stored.
      if (new File(FileUtil.toSystemDependentName(existingPath)).getAbsoluteFile().equals(newFile)) {
        reportError(J2EEBundle.message("error.deployment.descriptor.already.exists", newFile.getPath()));
        return false;
      }
    }
    // Refreshes the version combo's enabled state for the path being validated.
    updateVersion();
    // The second check is on the target inside the deployment root: the directory plus the file
    // name. A "/" is added between them unless the directory is empty or already ends with "/".
    // For example, "META-INF" or "META-INF/" with "a.xml" gives "META-INF/a.xml".
    final String outputDirectoryRelativePath = myMetaData != null ? myMetaData.getDirectoryPath() : getOutputDirectory();
    final String targetPath = StringUtil.isEmpty(outputDirectoryRelativePath) || outputDirectoryRelativePath.endsWith("/")
                              ? outputDirectoryRelativePath + newFile.getName()
                              : outputDirectoryRelativePath + "/" + newFile.getName();
    // This is a plain string comparison, so an existing entry matches only when it is written
    // exactly as "directory/name".
    for (final String existingPath : myExistingDescriptorPaths) {
      if (existingPath.equals(targetPath)) {
        reportError(J2EEBundle.message("error.deployment.descriptor.target.in.use", existingPath));
        return false;
      }
    }

    return checkCanCreateFile(newFile);
  }

  /**
   * An existing file is accepted as is; otherwise FileUtil.ensureCanCreateFile decides, and a
   * failure shows an error and keeps the dialog open.
   */
  private boolean checkCanCreateFile(final File newFile) {
    if (newFile.exists()) {
      return true;
    }
    if (!FileUtil.ensureCanCreateFile(newFile)) {
      reportError(J2EEBundle.message("error.cannot.create.deployment.descriptor", myDeploymentDescriptorTitle, ""));
      return false;
    }
    return true;
  }

  /**
   * Shows a modal error dialog with the edit-descriptor title; the callers then return false.
   */
  private static void reportError(final @Nls String s) {
    Messages.showErrorDialog(s, J2EEBundle.message("title.edit.deployment.descriptor"));
  }

  private void setVersion(final ConfigFileVersion version) {
    myVersion.setSelectedItem(version);
  }

  /**
   * Creates and lays out the form components.
   */
  private void $$$setupUI$$$() {
    myPanel = new JPanel();
    // Three rows hold the path field, the version row and the output directory row; the last two
    // are shown or hidden by the constructor.
    myPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1));
    myVersionPanel = new JPanel();
    myVersionPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    myPanel.add(myVersionPanel,
                new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                    GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JLabel label1 = new JLabel();
    $$$loadLabelText$$$(label1, DynamicBundle.getBundle("messages/J2EEBundle", DeploymentDescriptorEditDialog.class).getString(
      "combobox.deployment.descriptor.version"));
    myVersionPanel.add(label1,
                       new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null,
                                           0, false));
    myVersion = new JComboBox();
    myVersionPanel.add(myVersion,
                       new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW,
                                           GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myDefaultDirPanel = new JPanel();
    myDefaultDirPanel.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1));
    myPanel.add(myDefaultDirPanel,
                new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                    GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null, 0, false));
    final JLabel label2 = new JLabel();
    $$$loadLabelText$$$(label2, DynamicBundle.getBundle("messages/J2EEBundle", DeploymentDescriptorEditDialog.class).getString(
      "deployment.descriptor.panel.directory.path.relative.to.deployment.root.label"));
    myDefaultDirPanel.add(label2,
                          new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null,
                                              null, 0, false));
    myOutputDirectory = new JTextField();
    // The output directory field gets a preferred width of 150 px and may grow horizontally.
    myDefaultDirPanel.add(myOutputDirectory,
                          new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW,
                                              GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null, 0, false));
    myPath = new ComboBoxFieldPanel();
    // The path starts empty; the constructor fills it from currentPath or the first suggestion.
    myPath.setText("");
    myPanel.add(myPath, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW,
                                            GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    // Each label's mnemonic moves focus to its bound control.
    label1.setLabelFor(myVersion);
    label2.setLabelFor(myOutputDirectory);
  }

  public JComponent $$$getRootComponent$$$() {
    return myPanel;
  }

  /**
   * Sets the label text; the first '&' not followed by another '&' marks the mnemonic.
   */
  private void $$$loadLabelText$$$(JLabel component, String text) {
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        // Text without '&' is copied unchanged and no mnemonic is set. For "Dir&ectory" the result
        // is "Directory" with 'e' at index 3.
        i++;
        if (i == text.length()) break;
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    component.setText(result.toString());
    if (haveMnemonic) {
      component.setDisplayedMnemonic(mnemonic);
      component.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
