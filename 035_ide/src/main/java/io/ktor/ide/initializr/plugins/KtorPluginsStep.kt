/*
 * Wizard step that shows the Ktor plugin picker. On init it shows a loading panel, fetches the
 * plugin list for the chosen Ktor version on a pooled thread, then on the UI thread replaces the
 * loading panel with a KtorPluginsStepPanel built from the result. An IOException instead shows an
 * error dialog and resets the wizard buttons. The isDisposed flag stops a late response from
 * building a panel once the step's UI resources are released.
 */
package io.ktor.ide.initializr.plugins

import com.intellij.ide.util.projectWizard.ModuleWizardStep
import com.intellij.ide.util.projectWizard.WizardContext
import com.intellij.ide.wizard.AbstractWizard
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBLoadingPanel
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.initializr.KtorGeneratorWebAPI
import io.ktor.ide.initializr.KtorModuleBuilder
import io.ktor.ide.initializr.json.KtorPluginSearchResult
import java.awt.BorderLayout
import java.io.IOException
import javax.swing.JComponent
import javax.swing.JPanel

class KtorPluginsStep(private val builder: KtorModuleBuilder,
                      private val generatorAPI: KtorGeneratorWebAPI,
                      private val featureModelFactory: KtorPluginModel.Factory,
                      private val wizardContext: WizardContext) : ModuleWizardStep() {

    private var featuresStepPanel: KtorPluginsStepPanel? = null
    private var featuresPanel: JPanel? = null

    /**
     * Tied to the wizard's disposable, so its lifetime follows the wizard rather than this step.
     */
    private val loadingPanel: JBLoadingPanel = JBLoadingPanel(null, wizardContext.disposable, 300)

    /**
     * Checked by the queued UI callback so a plugin list arriving after disposal is dropped.
     */
    private var isDisposed: Boolean = false

    private val mainPanel = JPanel(BorderLayout())

    override fun getHelpId() = "new_ktor_plugin"

    override fun disposeUIResources() {
        featuresStepPanel?.let { Disposer.dispose(it) }

        isDisposed = true
    }

    /**
     * Disposes any previous panel before creating a new one, so repeated loads do not keep old
     * panels alive.
     */
    private fun createKtorPluginsPanel(features: List<KtorPluginSearchResult>) {
        mainPanel.removeAll()

        featuresStepPanel?.let { Disposer.dispose(it) }
        featuresStepPanel = KtorPluginsStepPanel(builder, generatorAPI, featureModelFactory, features)
        featuresPanel = featuresStepPanel!!.createPanel()

        // The new panel takes the loading panel's place; revalidate makes Swing lay out the
        // swapped child.
        mainPanel.add(featuresPanel)
        mainPanel.doLayout()
        mainPanel.revalidate()
    }

    override fun getComponent(): JComponent {
        return mainPanel
    }

    override fun updateDataModel() {}

    /**
     * The loading panel is added and started before the background task is submitted, so the
     * indicator shows while the request is in flight.
     */
    override fun _init() {
        mainPanel.removeAll()
        mainPanel.add(loadingPanel)
        mainPanel.doLayout()
        mainPanel.revalidate()

        loadingPanel.startLoading()

        ApplicationManager.getApplication().executeOnPooledThread(Runnable {
            try {

                // Blocking network call kept off the UI thread; projectSettings must be non-null
                // here or the assertion throws.
                val features = generatorAPI.getPluginsList(builder.projectSettings!!.ktorVersion)

                // Swing may only be touched on the UI thread; the modality of mainPanel lets this
                // run while the wizard dialog is open.
                ApplicationManager.getApplication().invokeLater ({
                    if (isDisposed)
                        return@invokeLater

                    createKtorPluginsPanel(features)
                }, ModalityState.stateForComponent(mainPanel))

            }
            catch (e: IOException) {
                ApplicationManager.getApplication().invokeLater({
                    Messages.showErrorDialog(
                            KtorStarterBundle.message("message.failed.to.connect.start.ktor.io", e.message!!),
                            KtorStarterBundle.message("title.error")
                    )
                }, ModalityState.stateForComponent(mainPanel))

                // All three flags passed as false, so the wizard cannot move on from a step with
                // no plugin list.
                ApplicationManager.getApplication().invokeLater({
                    val wizard = wizardContext.getUserData(AbstractWizard.KEY)!!
                    wizard.updateButtons(false, false, false)
                }, ModalityState.stateForComponent(mainPanel))
                // Returning here still runs the finally block, so the loader is stopped on failure
                // too.
                return@Runnable
            } finally {
                // Queued on every path out of the try, so the loading indicator never keeps
                // spinning after the fetch ends.
                ApplicationManager.getApplication().invokeLater({
                    loadingPanel.stopLoading()
                }, ModalityState.stateForComponent(mainPanel))
            }
        })
    }
}
