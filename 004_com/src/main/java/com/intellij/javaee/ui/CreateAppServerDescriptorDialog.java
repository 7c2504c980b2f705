/*
 * Builds a modal dialog where the user picks an application server integration, then one of that
 * server's descriptor kinds, then a version of that descriptor. The constructor computes a
 * server-to-descriptor map once, from every integration the manager reports, keeping only metadata
 * the filter accepts; the server combo lists the map's keys. Choosing a server refills the
 * descriptor combo from the map, and choosing a descriptor refills the version combo, so each
 * change cascades down the three boxes. Callers read the outcome through getDescriptorMetaData and
 * getVersion, and can call hasDescriptorsToCreate beforehand to learn whether the dialog would
 * offer anything.
 */
package com.intellij.javaee.ui;

import com.intellij.DynamicBundle;
import com.intellij.javaee.J2EEBundle;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerDescriptorsMetaDataProvider;
import com.intellij.javaee.appServers.appServerIntegrations.AppServerIntegration;
import com.intellij.javaee.appServers.openapi.ex.AppServerIntegrationsManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.MultiValuesMap;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.descriptors.ConfigFileMetaData;
import com.intellij.util.descriptors.ConfigFileVersion;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CreateAppServerDescriptorDialog extends DialogWrapper{
  private JPanel myMainPanel;
  private JComboBox<AppServerIntegration> myAppServerBox;
  private JComboBox<ConfigFileVersion> myVersionBox;
  private JComboBox<ConfigFileMetaData> myDescriptorBox;
  /**
   * Filtered descriptor metadata per integration, built once in the constructor and only read
   * afterwards. An integration becomes a key only when at least one of its descriptors passes the
   * filter, because entries are added per accepted descriptor.
   */
  private final MultiValuesMap<AppServerIntegration, ConfigFileMetaData> myIntegration2MetaData;

  public CreateAppServerDescriptorDialog(final Component parent,
                                         final AppServerDescriptorsMetaDataProvider metaDataProvider,
                                         @NotNull DescriptorMetaDataFilter filter) {
    super(parent, true);
    // The form components must exist before init(), because init() asks createCenterPanel for
    // myMainPanel.
    $$$setupUI$$$();
    setTitle(J2EEBundle.message("dialog.title.create.appserver.specific.descriptor"));
    init();
    myIntegration2MetaData = createIntegration2MetadatasMap(metaDataProvider, filter);

    myAppServerBox.setRenderer(SimpleListCellRenderer.create("", AppServerIntegration::getPresentableName));
    myDescriptorBox.setRenderer(SimpleListCellRenderer.create("", ConfigFileMetaData::getTitle));
    myVersionBox.setRenderer(SimpleListCellRenderer.create("", ConfigFileVersion::getName));

    // The servers are added before any listener is attached, so filling the box runs no change
    // handlers; the first real cascade is triggered by selectFirstItem below.
    for (final AppServerIntegration integration : myIntegration2MetaData.keySet()) {
      myAppServerBox.addItem(integration);
    }

    // A new server selection rebuilds the descriptor list for that server.
    myAppServerBox.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        appServerChanged();
      }
    });

    // A new descriptor selection rebuilds the version list for that descriptor.
    myDescriptorBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        descriptorChanged();
      }
    });

    // Selecting index 0 fires the server box's action listener even though addItem already
    // selected that item, so appServerChanged runs and fills the descriptor and version boxes.
    selectFirstItem(myAppServerBox);

    // Runs after the initial selection, because the width calculation needs a selected server and
    // descriptor.
    setMinimumWidth();
  }

  /**
   * Widens the descriptor combo so the longest title across all servers fits, not only the titles
   * of the current server. It takes the box's minimum width, subtracts the width of the selected
   * title and adds the widest title. For example, a 200 px minimum with a 60 px selected title and
   * a 110 px widest title gives 250 px. Both the minimum and the preferred size are set to that
   * value.
   */
  private void setMinimumWidth() {
    int inititalMinWidth = myDescriptorBox.getMinimumSize().width;

    final AppServerIntegration serverIntegration = getSelectedServer();
    // With nothing selected there is no title to subtract, so the size is left as it is.
    if (serverIntegration == null) return;

    final ConfigFileMetaData descriptorMetaData = getDescriptorMetaData();
    if (descriptorMetaData == null) return;

    final FontMetrics fontMetrics = myDescriptorBox.getFontMetrics(myDescriptorBox.getFont());

    // The loop runs at least once here, because a selected descriptor means the map has values, so
    // MIN_VALUE never reaches the result.
    int maxTitleWidth = Integer.MIN_VALUE;
    final Collection<ConfigFileMetaData> metaDatas = myIntegration2MetaData.values();
    for (ConfigFileMetaData metaData : metaDatas) {
      maxTitleWidth = Math.max(maxTitleWidth, fontMetrics.stringWidth(metaData.getTitle()));
    }

    final Dimension min = new Dimension(
      inititalMinWidth - fontMetrics.stringWidth(descriptorMetaData.getTitle()) + maxTitleWidth,
      myDescriptorBox.getMinimumSize().height
    );

    myDescriptorBox.setMinimumSize(min);
    myDescriptorBox.setPreferredSize(min);
  }

  /**
   * For each integration the manager reports, collects the provider's metadata that the filter
   * accepts. A null manager yields an empty map, and integrations with no accepted metadata get no
   * key.
   */
  private static MultiValuesMap<AppServerIntegration, ConfigFileMetaData> createIntegration2MetadatasMap(final AppServerDescriptorsMetaDataProvider metaDataProvider,
                                                                                 final DescriptorMetaDataFilter filter) {
    final MultiValuesMap<AppServerIntegration, ConfigFileMetaData> integration2MetoData = new MultiValuesMap<>();
    final AppServerIntegrationsManager manager = AppServerIntegrationsManager.getInstance();
    if (manager != null) {
      for (AppServerIntegration appServerIntegration : manager.getAllIntegrations()) {
        final Collection<ConfigFileMetaData> metaData = metaDataProvider.getMetaData(appServerIntegration);
        for (final ConfigFileMetaData descriptorMetaData : metaData) {
          if (filter.isSuitable(descriptorMetaData)) {
            integration2MetoData.put(appServerIntegration, descriptorMetaData);
          }
        }
      }
    }
    return integration2MetoData;
  }

  /**
   * Builds the same map the constructor would and only checks it for emptiness, so callers can
   * skip opening a dialog with nothing to choose.
   */
  public static boolean hasDescriptorsToCreate(final AppServerDescriptorsMetaDataProvider metaDataProvider,
                                               final DescriptorMetaDataFilter filter) {
    return !createIntegration2MetadatasMap(metaDataProvider, filter).isEmpty();
  }

  /**
   * Clears the versions first, so no stale list remains even when the descriptor selection is
   * null. By default it selects the last version in the metadata's array order.
   */
  private void descriptorChanged() {
    myVersionBox.removeAllItems();

    final ConfigFileMetaData metaData = getDescriptorMetaData();
    if (metaData == null) return;
    final ConfigFileVersion[] versions = metaData.getVersions();

    for (final ConfigFileVersion version : versions) {
      myVersionBox.addItem(version);
    }
    if (myVersionBox.getItemCount() > 0) {
      // For example, three versions select index 2.
      myVersionBox.setSelectedIndex(myVersionBox.getItemCount() - 1);
    }
  }

  /**
   * Rebuilds the descriptor list from the map for the selected server, then selects the first
   * entry, which in turn refills the versions.
   */
  private void appServerChanged() {
    final AppServerIntegration integration = getSelectedServer();
    myDescriptorBox.removeAllItems();
    if (integration == null) return;
    final Collection<ConfigFileMetaData> metaData = myIntegration2MetaData.get(integration);
    // Guards against a server that has no entry in the map; the descriptor box then stays empty.
    if (metaData == null) return;

    for (ConfigFileMetaData data : metaData) {
      myDescriptorBox.addItem(data);
    }

    selectFirstItem(myDescriptorBox);
  }

  private AppServerIntegration getSelectedServer() {
    return (AppServerIntegration)myAppServerBox.getSelectedItem();
  }

  /**
   * An empty box is left without a selection, so the boxes that depend on it stay empty.
   */
  private static void selectFirstItem(final JComboBox comboBox) {
    if (comboBox.getItemCount() > 0) {
      comboBox.setSelectedIndex(0);
    }

  }

  protected JComponent createCenterPanel() {
    return myMainPanel;
  }

  /**
   * Null when the descriptor box is empty.
   */
  @Nullable
  public ConfigFileMetaData getDescriptorMetaData() {
    return  (ConfigFileMetaData)myDescriptorBox.getSelectedItem();
  }

  /**
   * Null when the version box is empty, which happens when no descriptor is selected or the
   * descriptor has no versions.
   */
  @Nullable
  public ConfigFileVersion getVersion() {
    return (ConfigFileVersion)myVersionBox.getSelectedItem();
  }

  /**
   * Creates and lays out the form components.
   */
  private void $$$setupUI$$$() {
    myMainPanel = new JPanel();
    // The form uses four rows and three columns: labels sit in column 0, a growing spacer in
    // column 1 of row 0 pushes the combos right, the combos sit in column 2, and row 3 holds a
    // vertical spacer that absorbs extra height.
    myMainPanel.setLayout(new GridLayoutManager(4, 3, new Insets(0, 0, 0, 0), -1, -1));
    final JLabel label1 = new JLabel();
    $$$loadLabelText$$$(label1, DynamicBundle.getBundle("messages/J2EEBundle", CreateAppServerDescriptorDialog.class).getString(
      "label.appserver.text"));
    myMainPanel.add(label1,
                    new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null,
                                        0, false));
    myAppServerBox = new JComboBox<>();
    myMainPanel.add(myAppServerBox,
                    new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW,
                                        GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myVersionBox = new JComboBox<>();
    myMainPanel.add(myVersionBox,
                    new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW,
                                        GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    myMainPanel.add(new Spacer(),
                    new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK,
                                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null, 0, false));
    final JLabel label2 = new JLabel();
    $$$loadLabelText$$$(label2, DynamicBundle.getBundle("messages/J2EEBundle", CreateAppServerDescriptorDialog.class).getString(
      "label.descriptor.type.text"));
    myMainPanel.add(label2,
                    new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null,
                                        0, false));
    myDescriptorBox = new JComboBox<>();
    myMainPanel.add(myDescriptorBox,
                    new GridConstraints(1, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW,
                                        GridConstraints.SIZEPOLICY_FIXED, null, null, null, 0, false));
    final JLabel label3 = new JLabel();
    $$$loadLabelText$$$(label3, DynamicBundle.getBundle("messages/J2EEBundle", CreateAppServerDescriptorDialog.class).getString(
      "label.descriptor.version.text"));
    myMainPanel.add(label3,
                    new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null,
                                        0, false));
    myMainPanel.add(new Spacer(),
                    new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL,
                                        GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null,
                                        null, 0, false));
    // Binding each label to its combo makes the label's mnemonic move focus to that combo.
    label1.setLabelFor(myAppServerBox);
    label2.setLabelFor(myDescriptorBox);
    label3.setLabelFor(myVersionBox);
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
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
        // For example, "&Server" skips the '&' and makes 'S' the mnemonic at index 0, giving the
        // text "Server"; "&&" appends one literal '&' and sets no mnemonic.
        i++;
        // A trailing '&' has nothing after it and is dropped.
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

  /**
   * Decides which descriptor metadata the dialog offers; hasDescriptorsToCreate applies the same
   * test.
   */
  public interface DescriptorMetaDataFilter {
    boolean isSuitable(final ConfigFileMetaData metaData);
  }
}
