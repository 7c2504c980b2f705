/*
 * Builds and drives the settings panel for a Vagrant-based target environment: a folder chooser, a
 * machine-name combo shown only when the folder defines several machines, a host URL label and a
 * status panel. Picking a folder (or the initial folder once the panel is built) calls
 * vagrantSelected, which decides whether a machine must be chosen first. If not, it calls
 * updateStatus to request credentials from VagrantSupport asynchronously, retrying on failure. A
 * result is applied on the UI thread through useVagrantSettings, which shows the host URL and
 * notifies registered listeners. The combo's visibility doubles as the shared "multiple machines"
 * flag, and createPanel must run before any other method because it assigns the lateinit UI
 * fields.
 */
package com.jetbrains.plugins.remotesdk.target.vagrant

import com.google.common.collect.Iterables
import com.google.common.collect.Lists
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.intellij.execution.target.BrowsableTargetEnvironmentType
import com.intellij.execution.target.LanguageRuntimeType
import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.execution.target.TargetEnvironmentWizard
import com.intellij.execution.target.getTargetType
import com.intellij.openapi.components.service
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory
import com.intellij.openapi.options.BoundConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.util.text.StringUtil
import com.intellij.remote.RemoteCredentials
import com.intellij.remote.VagrantBasedCredentialsHolder
import com.intellij.remote.VagrantSupport
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.StatusPanel
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.concurrency.AppExecutorUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.plugins.remotesdk.RemoteSdkBundle
import com.jetbrains.plugins.remotesdk.ui.useReferencedCredentials
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import javax.swing.DefaultComboBoxModel
import javax.swing.JLabel

/**
 * Acts as its own current-configuration provider by returning the bound config; primaryLanguage is
 * mutable so callers can change it after construction.
 */
class VagrantTargetConfigurable(private val project: Project, private val config: VagrantEnvironmentConfiguration, internal var primaryLanguage: LanguageRuntimeType<*>?) : BoundConfigurable(config.displayName, helpTopic = config.getTargetType().helpTopic), BrowsableTargetEnvironmentType.ConfigurableCurrentConfigurationProvider {
  /**
   * Folder and machine of the most recently applied credentials; written only in
   * setVagrantCredentials.
   */
  private var vagrantCredentials: VagrantBasedCredentialsHolder? = null
  private val statusPanel: StatusPanel
  /**
   * These lateinit fields are assigned inside createPanel; calling isComplete or vagrantSelected
   * earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var vagrantInstanceTextField: TextFieldWithBrowseButton
  private lateinit var machineNameRow: Row
  private lateinit var machineNameComboBox: ComboBox<String>
  internal lateinit var vagrantHostUrl: JLabel
  internal val vagrantSupport: VagrantSupport
  /**
   * Notified each time non-null credentials are applied.
   */
  private val connectionParametersRetrievedListeners: MutableList<ActionListener> = ArrayList()


  override fun getCurrentConfiguration(): TargetEnvironmentConfiguration = config

  init {
    statusPanel = StatusPanel().apply {
      withPreferredWidth(JBUI.scale(400))
    }

    vagrantSupport = service<VagrantSupport>()
  }

  /**
   * A blank host URL means no credentials have arrived yet, because vagrantSelected clears the
   * label before each load. In multi-machine mode the leading null entry counts as no selection,
   * so choosing it makes the form incomplete.
   */
  internal fun isComplete(): Boolean {
    val vagrantHostUrlText = vagrantHostUrl.text
    if (vagrantHostUrlText.isBlank()) return false
    if (machineNameComboBox.isVisible) {
      val machineName = machineNameComboBox.selectedItem
      return machineName != null
    }
    return true
  }

  override fun createPanel(): DialogPanel {

    // Pre-fills an unset folder from the project, stored with system-dependent separators.
    if (config.vagrantFolder.isNullOrEmpty()) {
      val defaultVagrantFolder = vagrantSupport.findVagrantFolder(project)
      if (defaultVagrantFolder != null) {
        config.vagrantFolder = FileUtil.toSystemDependentName(defaultVagrantFolder)
      }
    }
    // Captured before the panel is built so the initial load in apply uses the possibly pre-filled
    // value.
    val initialVagrantFolder = config.vagrantFolder

    return panel {
      row(RemoteSdkBundle.message("vagrant.instance.folder.label")) {
        vagrantInstanceTextField = textFieldWithBrowseButton(FileChooserDescriptorFactory.createSingleFolderDescriptor().withTitle(RemoteSdkBundle.message("vagrant.host.url.label")), project) { path ->
          val vagrantFolder = path.path
          // Hiding the combo first resets multi-machine mode, so the newly chosen folder's machine
          // count is checked from scratch; the returned path becomes the field text.
          setVagrantMachineSelectionVisible(false)
          vagrantSelected(vagrantFolder, null)
          vagrantFolder
        }.bindText(
          {
            config.vagrantFolder ?: ""
          }, {
            config.vagrantFolder = it
          }).align(AlignX.FILL).component
      }

      machineNameRow = row(RemoteSdkBundle.message("vagrant.machine.name.label")) {
        // Starts with an empty model that setMultipleMachinesMode fills later; bindItem ties the
        // selection to config.machineName.
        machineNameComboBox = comboBox(DefaultComboBoxModel<String>()).bindItem(config::machineName).component
      }

      row(RemoteSdkBundle.message("vagrant.host.url.label")) {
        vagrantHostUrl = label("").component
      }

      row {
        cell(statusPanel).align(AlignX.FILL)
      }
    }.apply {
      border = JBUI.Borders.empty(12, TargetEnvironmentWizard.defaultDialogInsets().right)
      // The panel starts in single-machine mode before the initial folder is loaded.
      setVagrantMachineSelectionVisible(false)
      if (initialVagrantFolder != null) {
        vagrantSelected(initialVagrantFolder, null)
      }
    }
  }

  /**
   * With a machine name and no combo shown, the machine list is refreshed, which may switch into
   * multi-machine mode. Without a name, a folder with more than one machine stops with a failed
   * status. For example, machines web and db produce the combo entries null, web and db; picking
   * db then calls vagrantSelected(folder, "db") and goes straight to updateStatus.
   */
  internal fun vagrantSelected(vagrantFolder: String, machineName: String?) {
    val loadConfigAction = statusPanel.progress(RemoteSdkBundle.message("loading.vagrant.config"))
    vagrantHostUrl.text = ""

    if (StringUtil.isNotEmpty(machineName)) {
      if (!isVagrantMultipleMachines) {
        initVagrantMachineSelection(vagrantFolder, machineName)
      }
    }
    else {
      if (!isVagrantMultipleMachines) {
        val machineNames = vagrantSupport.getMachineNames(vagrantFolder)
        if (machineNames.size > 1) {
          setMultipleMachinesMode(vagrantFolder, machineName, machineNames)
        }
      }
      if (isVagrantMultipleMachines) {
        loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.multiple.machine.configuration.detected.please.select.machine.name"))
        return
      }
    }

    updateStatus(vagrantFolder, machineName, loadConfigAction, 0)
  }

  /**
   * The recursion counter limits retries: attempts 0 through 5 call computeVagrantSettings, so six
   * failures in a row end at the recursion 6 check with a failed status. Each retry starts
   * immediately from the failure callback on the app executor.
   */
  internal fun updateStatus(vagrantFolder: String,
                            machineName: String?,
                            loadConfigAction: StatusPanel.Action,
                            recursion: Int) {
    if (recursion > 5) {
      loadConfigAction.failed(RemoteSdkBundle.message("dialog.message.couldn.t.connect.to.vagrant"))
      return
    }

    val settings = vagrantSupport.computeVagrantSettings(project, vagrantFolder, machineName)
    Futures.addCallback(settings, object : FutureCallback<RemoteCredentials> {
      override fun onSuccess(result: RemoteCredentials) {
        // The callback runs on an executor thread, so applying the result to Swing components is
        // moved to the UI thread.
        UIUtil.invokeLaterIfNeeded {
          useVagrantSettings(result, vagrantFolder, machineName)
        }
      }

      override fun onFailure(t: Throwable) {
        updateStatus(vagrantFolder, machineName, loadConfigAction, recursion + 1)
      }
    }, AppExecutorUtil.getAppExecutorService())
  }

  /**
   * Returns whether the folder has more than one machine and the combo was switched into
   * multi-machine mode.
   */
  internal fun initVagrantMachineSelection(vagrantFolder: String,
                                           machineName: String?): Boolean {
    val machineNames = vagrantSupport.getMachineNames(vagrantFolder)
    if (machineNames.size > 1) {
      setMultipleMachinesMode(vagrantFolder, machineName, machineNames)
      return true
    }
    return false
  }

  private fun setMultipleMachinesMode(vagrantFolder: String, machineName: String?, machineNames: List<String>) {
    // Removing the old listeners stops the model swap and selection below from re-triggering a
    // load bound to a previous folder.
    for (l in machineNameComboBox.itemListeners) {
      machineNameComboBox.removeItemListener(l)
    }

    // the leading null entry stands for "no machine selected"
    machineNameComboBox.model =
      CollectionComboBoxModel(Lists.newArrayList(Iterables.concat(listOf(null), machineNames)))
    // Set before the new listener is attached, so restoring the selection does not start a load by
    // itself.
    machineNameComboBox.selectedItem = machineName
    // Every selection change, including the null entry, reruns vagrantSelected for this folder.
    machineNameComboBox.addItemListener {
      vagrantSelected(vagrantFolder, vagrantMachineName)
    }

    UIUtil.invokeLaterIfNeeded {
      setVagrantMachineSelectionVisible(true)
    }
  }

  /**
   * Null outside multi-machine mode, and also when the null entry is selected.
   */
  private val vagrantMachineName: String?
    get() {
      if (!isVagrantMultipleMachines) {
        return null
      }
      return machineNameComboBox.selectedItem?.toString()
    }

  private fun setVagrantMachineSelectionVisible(value: Boolean) {
    machineNameRow.visible(value)
    // isVagrantMultipleMachines reads this combo flag, so the row and the combo must be toggled
    // together.
    machineNameComboBox.isVisible = value
  }

  /**
   * Derived from visibility rather than held in a separate field.
   */
  private val isVagrantMultipleMachines: Boolean
    get() = machineNameComboBox.isVisible

  internal fun useVagrantSettings(credentials: RemoteCredentials, instanceFolder: String, machineName: String?) {
    setVagrantCredentials(credentials, VagrantBasedCredentialsHolder(instanceFolder, machineName))
    // Writes back the folder these credentials were computed for.
    vagrantInstanceTextField.text = instanceFolder
    // A named machine with no combo shown triggers a machine list check, so a multi-machine folder
    // still gets its selector.
    if (StringUtil.isNotEmpty(machineName) && !isVagrantMultipleMachines) {
      initVagrantMachineSelection(instanceFolder, machineName)
    }
  }

  private fun setVagrantCredentials(credentials: RemoteCredentials?,
                                    vagrantCredentials: VagrantBasedCredentialsHolder) {
    this.vagrantCredentials = vagrantCredentials
    val validator: Runnable? = null
    // Passes the status panel, and the host URL label in both label slots, to
    // useReferencedCredentials, whose callback checks through VagrantSupport whether this folder
    // and machine are running.
    useReferencedCredentials(project, statusPanel, validator, credentials, vagrantHostUrl, vagrantHostUrl) {
      if (!vagrantSupport.checkVagrantRunning(vagrantCredentials.vagrantFolder, vagrantCredentials.machineName, true) && validator != null) {
        validator.run()
      }
    }
    // Listeners are told only about non-null credentials; onSuccess is the only caller in this
    // class and supplies a result.
    if (credentials != null) {
      fireConnectionParametersRetrievedListeners()
    }
  }

  fun addConnectionParametersRetrievedListener(listener: ActionListener) {
    connectionParametersRetrievedListeners.add(listener)
  }

  private fun fireConnectionParametersRetrievedListeners() {
    for (l in connectionParametersRetrievedListeners) {
      // Each event carries this configurable as its source and the fixed command string.
      l.actionPerformed(ActionEvent(this, ActionEvent.ACTION_PERFORMED, CONNECTION_PARAMETERS_RETRIEVED))
    }
  }

  companion object {
    private const val CONNECTION_PARAMETERS_RETRIEVED = "connectionParametersRetrieved"
  }
}
