/*
 * Swing form that lets the user pick a Vagrant project folder and, for multi-machine setups, a
 * machine name, then resolves SSH credentials for it in the background and shows the resulting
 * host. A folder choice or a machine change goes through vagrantSelected, which decides whether a
 * machine must be picked first and otherwise hands off to updateStatus. updateStatus fetches
 * settings as a future and retries while the box is not yet ready for SSH. Results are applied on
 * the UI thread by useVagrantSettings, which records the folder and machine in
 * myVagrantCredentials. validate later turns that state into a FileTransferConfig. The visibility
 * of the machine-name label doubles as the multi-machine flag read throughout.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.DynamicBundle;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.ui.TextBrowseFolderListener;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.ValidationInfo;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.VagrantBasedCredentialsHolder;
import com.intellij.remote.VagrantSupport;
import com.intellij.remote.ui.RemoteSdkEditorForm;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.PanelWithAnchor;
import com.intellij.ui.StatusPanel;
import com.intellij.ui.components.JBLabel;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle;
import com.jetbrains.plugins.remotesdk.VagrantCredentialsType;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VagrantCredentialsEditor implements PanelWithAnchor {

  private JPanel myPanel;
  private TextFieldWithBrowseButton myVagrantInstanceTextField;
  private JBLabel myVagrantInstanceLabel;
  private JBLabel myVagrantHostLabel;
  private JLabel myVagrantHostUrl;
  private JBLabel myMachineNameLabel;
  /**
   * The first model entry is always null, standing for "no machine chosen"; see
   * setMultipleMachinesMode.
   */
  private ComboBox<String> myMachineNameCombo;

  @NotNull
  private final VagrantSupport myVagrantSupport;
  /**
   * Null only when built through the StatusPanel constructor; then useVagrantSettings skips the
   * consistency check and no validator is run.
   */
  @Nullable
  private final RemoteSdkEditorForm myParentForm;

  /**
   * Folder and machine last applied by useVagrantSettings; validate refuses to proceed while this
   * is null.
   */
  private VagrantBasedCredentialsHolder myVagrantCredentials;

  /**
   * Credentials cached by validate; vagrantSelected and setVagrantCredentials reset it so the next
   * validate fetches again.
   */
  private RemoteCredentials myRemoteCredentials;
  @Nullable
  private javax.swing.JComponent myAnchor;
  @Nullable private final Project myProject;
  @NotNull private final StatusPanel myStatusPanel;

  @SuppressWarnings({"ConstantConditions", "UnusedDeclaration"})
  public VagrantCredentialsEditor(@NotNull final VagrantSupport vagrantSupport, @Nullable Project project, @NotNull StatusPanel statusPanel) {
    this(vagrantSupport, null, project, statusPanel);
  }

  public VagrantCredentialsEditor(@NotNull final VagrantSupport vagrantSupport, @NotNull RemoteSdkEditorForm parentForm, @Nullable Project project) {
    this(vagrantSupport, parentForm, project, parentForm.getStatusPanel());
  }

  /**
   * setupUI must run first because it creates every component the following lines touch.
   */
  private VagrantCredentialsEditor(@NotNull final VagrantSupport vagrantSupport, @Nullable RemoteSdkEditorForm parentForm, @Nullable Project project, @NotNull StatusPanel statusPanel) {
    myVagrantSupport = vagrantSupport;
    myParentForm = parentForm;
    myProject = project;
    myStatusPanel = statusPanel;
    setupUI();
    final FileChooserDescriptor folderDescriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
    myVagrantInstanceTextField.addBrowseFolderListener(new TextBrowseFolderListener(folderDescriptor) {
      @Override
      protected void onFileChosen(@NotNull VirtualFile chosenFile) {
        super.onFileChosen(chosenFile);
        // Hiding the combo clears the multi-machine flag, so vagrantSelected re-queries the
        // machine names of the new folder instead of keeping the old list.
        setVagrantMachineSelectionVisible(false);

        vagrantSelected(chosenFile.getPath(), null);
      }
    });
    // Read-only, so the user can change the folder only through the chooser, which always triggers
    // loading.
    myVagrantInstanceTextField.setEditable(false);

    // disable multiple machines mode
    setVagrantMachineSelectionVisible(false);

    // Only pre-fills the field; nothing loads until onSelected is called.
    if (project != null) {
      String vagrantFolder = myVagrantSupport.findVagrantFolder(project);
      if (vagrantFolder != null) {
        myVagrantInstanceTextField.setText(FileUtil.toSystemDependentName(vagrantFolder));
      }
    }
  }

  public JPanel getPanel() {
    return myPanel;
  }

  /**
   * Reloads whatever folder is in the field, keeping the current machine when multi-machine mode
   * is on.
   */
  public void onSelected() {
    if (!StringUtil.isEmpty(myVagrantInstanceTextField.getText())) {
      vagrantSelected(myVagrantInstanceTextField.getText(), getVagrantMachineName());
    }
  }

  @Nullable
  public String getVagrantMachineName() {
    // Outside multi-machine mode this is null even if the combo still holds a selection.
    if (!isVagrantMultipleMachines()) {
      return null;
    }
    return myMachineNameCombo.getSelectedItem() != null ? myMachineNameCombo.getSelectedItem().toString() : null;
  }

  public void vagrantSelected(@NotNull final String vagrantFolder, @Nullable String machineName) {
    // Drops cached credentials so validate cannot return ones belonging to the previous folder.
    myRemoteCredentials = null;
    final StatusPanel.Action loadConfigAction = myStatusPanel.progress(RemoteSdkBundle.message("loading.vagrant.config"));

    if (StringUtil.isNotEmpty(machineName)) {
      // enable multiple machines mode for saved config
      if (!isVagrantMultipleMachines()) {
        // A saved machine name only turns on selection mode when the folder really defines more
        // than one machine; loading then proceeds with that name.
        initVagrantMachineSelection(vagrantFolder, machineName);
      }
    }
    else {
      // machine name selection mode
      if (!isVagrantMultipleMachines()) {
        // not configured for multi-machine => check machine names
        List<String> machineNames = myVagrantSupport.getMachineNames(vagrantFolder);
        // With zero or one machine loading continues directly with a null name.
        if (machineNames.size() > 1) {
          setMultipleMachinesMode(vagrantFolder, machineName, machineNames);
        }
      }

      // When setMultipleMachinesMode ran on the event thread, the combo is already visible here.
      // The load then stops with a prompt, and the combo's listener calls this method again once a
      // machine is picked.
      if (isVagrantMultipleMachines()) {
        loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.multiple.machine.configuration.detected.please.select.machine.name"));
        return;
      }
    }

    // The retry counter starts at zero; updateStatus adds one per retry.
    updateStatus(vagrantFolder, machineName, loadConfigAction, 0);
  }

  public boolean isVagrantMultipleMachines() {
    return myMachineNameLabel.isVisible();
  }

  public boolean initVagrantMachineSelection(@NotNull String vagrantFolder, @Nullable String machineName) {
    List<String> machineNames = myVagrantSupport.getMachineNames(vagrantFolder);
    if (machineNames.size() > 1) {
      setMultipleMachinesMode(vagrantFolder, machineName, machineNames);
      return true;
    }
    return false;
  }

  public void setMultipleMachinesMode(@NotNull final String vagrantFolder, @Nullable @NlsSafe String machineName, List<String> machineNames) {
    // Old listeners are removed before the model and selection change, so those changes neither
    // trigger a load nor leave listeners bound to an earlier folder.
    for (ItemListener l : Arrays.asList(myMachineNameCombo.getItemListeners())) {
      myMachineNameCombo.removeItemListener(l);
    }
    // For machines [web, db] the model becomes [null, web, db]; choosing null makes
    // getVagrantMachineName return null, which vagrantSelected answers with the selection prompt.
    myMachineNameCombo.setModel(
                                   new CollectionComboBoxModel<String>(Lists.newArrayList(Iterables.concat(Collections.singletonList(null), machineNames))));
    myMachineNameCombo.setSelectedItem(machineName);
    myMachineNameCombo.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Each item event reloads with the folder captured when the mode was set, not the text
        // currently in the field.
        vagrantSelected(vagrantFolder, getVagrantMachineName());
      }
    });

    // set visible to true
    UIUtil.invokeLaterIfNeeded(new Runnable() {
      @Override
      public void run() {
        setVagrantMachineSelectionVisible(true);
      }
    });
  }

  /**
   * Label and combo are toggled together because isVagrantMultipleMachines reads only the label.
   */
  private void setVagrantMachineSelectionVisible(boolean visible) {
    myMachineNameCombo.setVisible(visible);
    myMachineNameLabel.setVisible(visible);
  }

  private void updateStatus(@NotNull final String vagrantFolder, @Nullable String machineName, final StatusPanel.Action loadConfigAction, final int recursion) {
    // Calls with recursion 0 through 5 fetch, so at most six attempts are made; a seventh call
    // fails straight away.
    if (recursion > 5) {
      loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.couldn.t.connect.to.vagrant"));
      return;
    }
    // Callbacks run on the application executor, so every UI change below is posted back with
    // invokeLaterIfNeeded.
    final ListenableFuture<RemoteCredentials> settings = myVagrantSupport.computeVagrantSettings(myProject, vagrantFolder, machineName);
    Futures.addCallback(
      settings,
      new FutureCallback<RemoteCredentials>() {
        @Override
        public void onSuccess(@Nullable final RemoteCredentials credentials) {
          UIUtil.invokeLaterIfNeeded(new Runnable() {
            @Override
            public void run() {
              // The progress entry is closed before the credentials are applied.
              loadConfigAction.done();
              useVagrantSettings(credentials, vagrantFolder, machineName);
            }
          });
        }

        @Override
        public void onFailure(@NotNull final Throwable t) {
          if (t instanceof VagrantSupport.MultipleMachinesException) {
            UIUtil.invokeLaterIfNeeded(new Runnable() {
              @Override
              public void run() {
                // If the folder has several machines, selection mode is enabled and
                // vagrantSelected runs again with the same name. With a null name that ends in the
                // selection prompt. Otherwise the error is shown.
                if (initVagrantMachineSelection(vagrantFolder, machineName)) {
                  vagrantSelected(vagrantFolder, machineName); // run the machine name selection
                  loadConfigAction.done();
                  return;
                }
                myVagrantHostUrl.setText("");
                loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.can.t.get.vagrant.settings", t.getMessage()));
              }
            });
            return;
          } else if (myVagrantSupport.isNotReadyForSsh(t)) {
            boolean vagrantRunning = myVagrantSupport.checkVagrantRunning(vagrantFolder, machineName, true);
            if (vagrantRunning) {
              updateStatus(vagrantFolder, machineName, loadConfigAction, recursion + 1);
              return;
            }
          }

          UIUtil.invokeLaterIfNeeded(new Runnable() {
            @Override
            public void run() {
              // Clearing the host label keeps a stale address from staying on screen after a
              // failed load.
              myVagrantHostUrl.setText("");
              loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.can.t.get.vagrant.settings", t.getMessage()));
            }
          });
        }
      },
      AppExecutorUtil.getAppExecutorService()
    );
  }

  private void useVagrantSettings(@Nullable final RemoteCredentials credentials, @NlsSafe @NotNull String instanceFolder, @Nullable String machineName) {
    // The result is dropped unless there is no parent form or the parent reports a consistent
    // state for the Vagrant credentials type.
    if (myParentForm == null || myParentForm.isSdkInConsistentState(VagrantCredentialsType.getInstance())) {
      setVagrantCredentials(credentials, new VagrantBasedCredentialsHolder(instanceFolder, machineName));

      myVagrantInstanceTextField.setText(instanceFolder);

      // Restores the machine combo for a saved configuration whose machine name was not yet shown.
      if (StringUtil.isNotEmpty(machineName) && !isVagrantMultipleMachines()) {
        initVagrantMachineSelection(instanceFolder, machineName);
      }
    }
  }

  /**
   * Stores the holder before the host display is updated, so validate sees the new folder even if
   * the display work fails.
   */
  private void setVagrantCredentials(@Nullable final RemoteCredentials credentials, @NotNull final VagrantBasedCredentialsHolder vagrantCredentials) {
    myVagrantCredentials = vagrantCredentials;
    myRemoteCredentials = null;
    final Runnable validator = myParentForm != null ? myParentForm.getValidator() : null;
    CreateRemoteSdkUIUtil.useReferencedCredentials(myProject, myStatusPanel, validator, credentials, myVagrantHostLabel, myVagrantHostUrl, new Runnable() {
      @Override
      public void run() {
        // Supplied callback re-checks that the box is running and, when it is not, runs the
        // parent's validator again so the form shows the problem.
        boolean vagrantRunning = myVagrantSupport.checkVagrantRunning(vagrantCredentials.getVagrantFolder(), vagrantCredentials.getMachineName(), true);
        if (!vagrantRunning && validator != null) {
          // repeated check of validity
          validator.run();
        }
      }
    });
  }

  @Nullable
  public ValidationInfo validate(@NotNull Ref<FileTransferConfig> configRef, boolean allowSlowActions) {
    if (StringUtil.isEmpty(myVagrantInstanceTextField.getText())) {
      return new ValidationInfo(RemoteSdkBundle.message("dialog.message.vagrant.instance.folder.not.specified"), myVagrantInstanceTextField);
    }

    if (myRemoteCredentials != null) {
      configRef.set(WebDeploymentCredentialsEditor.credentialsAsFileTransferConfig(myRemoteCredentials));
      return null;
    }

    if (myVagrantCredentials == null) {
      return new ValidationInfo(RemoteSdkBundle.message("dialog.message.cant.obtain.ssh.credentials.for.vagrant.at", myVagrantInstanceTextField.getText()));
    }

    try {
      if (allowSlowActions) {
        // The fetched credentials are cached, so later calls return at the earlier branch until a
        // new selection resets them.
        myRemoteCredentials = myVagrantSupport.getCredentials(myVagrantCredentials.getVagrantFolder(), myVagrantCredentials.getMachineName());
        configRef.set(WebDeploymentCredentialsEditor.credentialsAsFileTransferConfig(myRemoteCredentials));
        return null;
      }
      else {
        return new ValidationInfo(RemoteSdkBundle.message("dialog.message.no.credentials.for.vagrant.remote.interpreter.was.loaded"));
      }
    } catch (Exception e) {
        return new ValidationInfo(e.getMessage() != null ? e.getMessage() : RemoteSdkBundle.message("dialog.message.error.create.vagrant.remote.interpreter", e.getClass().toString()));
    }
  }

  @Nullable
  public VagrantBasedCredentialsHolder getVagrantCredentials() {
    return myVagrantCredentials;
  }

  public void initVagrantSettings(VagrantBasedCredentialsHolder cred) {
    // Applying the saved holder with null credentials first fills the field and holder
    // immediately; the async load then supplies the real credentials.
    useVagrantSettings(null, cred.getVagrantFolder(), cred.getMachineName());
    vagrantSelected(cred.getVagrantFolder(), cred.getMachineName());
  }

  public javax.swing.JComponent getPreferredFocusedComponent() {
    return myVagrantInstanceTextField.getChildComponent();
  }

  @Nullable
  public javax.swing.JComponent getAnchor() {
    return myAnchor;
  }

  /**
   * Only the folder label is anchored; the other labels align through getLabelsColumn.
   */
  public void setAnchor(@Nullable javax.swing.JComponent anchor) {
    myAnchor = anchor;
    myVagrantInstanceLabel.setAnchor(anchor);
  }

  @NotNull
  public List<JBLabel> getLabelsColumn() {
    // Returned top to bottom in the same order as the rows built in setupUI.
    return List.of(myVagrantInstanceLabel, myMachineNameLabel, myVagrantHostLabel);
  }

  // Builds the form layout: folder chooser, machine name selection and host URL rows
  private void setupUI() {
    JPanel panel = new JPanel();
    myPanel = panel;
    // Four rows by two columns: folder, machine, host, and a last row whose vertical spacer takes
    // up extra height.
    panel.setLayout(new GridLayoutManager(4, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel.add(new Spacer(), new GridConstraints(3, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

    TextFieldWithBrowseButton instanceField = new TextFieldWithBrowseButton();
    myVagrantInstanceTextField = instanceField;
    panel.add(instanceField, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_WANT_GROW | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

    JBLabel instanceLabel = new JBLabel();
    myVagrantInstanceLabel = instanceLabel;
    loadLabelText(instanceLabel,
                  DynamicBundle.getBundle("messages/RemoteSdkBundle", VagrantCredentialsEditor.class).getString("vagrant.instance.folder.label"));
    panel.add(instanceLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

    JBLabel hostLabel = new JBLabel();
    myVagrantHostLabel = hostLabel;
    loadLabelText(hostLabel,
                  DynamicBundle.getBundle("messages/RemoteSdkBundle", VagrantCredentialsEditor.class).getString("vagrant.host.url.label"));
    panel.add(hostLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

    Container hostPanel = new JPanel();
    hostPanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    panel.add(hostPanel, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, null, null, null));

    JLabel hostUrl = new JLabel();
    myVagrantHostUrl = hostUrl;
    hostUrl.setText("");
    hostPanel.add(hostUrl, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
    // Fixed 7-pixel spacer that indents the host URL within its cell.
    hostPanel.add(new Spacer(),
                  new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_CAN_SHRINK, new Dimension(7, -1), null, new Dimension(7, -1)));

    JBLabel machineNameLabel = new JBLabel();
    myMachineNameLabel = machineNameLabel;
    loadLabelText(machineNameLabel,
                  DynamicBundle.getBundle("messages/RemoteSdkBundle", VagrantCredentialsEditor.class).getString("vagrant.machine.name.label"));
    panel.add(machineNameLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));

    ComboBox<String> machineNameCombo = new ComboBox<String>();
    myMachineNameCombo = machineNameCombo;
    panel.add(machineNameCombo, new GridConstraints(1, 1, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
  }

  /**
   * Returns the same panel as getPanel.
   */
  public javax.swing.JComponent $$$getRootComponent$$$() {
    return myPanel;
  }

  // Sets the label text, treating the first single '&' as the mnemonic marker and "&&" as a literal '&'
  private void loadLabelText(JLabel label, String text) {
    // Example: "&Vagrant && box" becomes "Vagrant & box" with mnemonic 'V' at index 0; a lone
    // trailing '&' is dropped by the break below.
    StringBuffer result = new StringBuffer();
    boolean haveMnemonic = false;
    char mnemonic = '\0';
    int mnemonicIndex = -1;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '&') {
        i++;
        if (i == text.length()) {
          break;
        }
        // Only the first single '&' sets the mnemonic; a doubled '&' falls through and appends one
        // literal '&'.
        if (!haveMnemonic && text.charAt(i) != '&') {
          haveMnemonic = true;
          mnemonic = text.charAt(i);
          // The index is taken from the output length, so earlier "&&" pairs, which shrink to one
          // character, do not shift it.
          mnemonicIndex = result.length();
        }
      }
      result.append(text.charAt(i));
    }
    label.setText(result.toString());
    if (haveMnemonic) {
      label.setDisplayedMnemonic(mnemonic);
      label.setDisplayedMnemonicIndex(mnemonicIndex);
    }
  }
}
