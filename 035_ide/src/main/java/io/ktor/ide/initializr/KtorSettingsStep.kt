package io.ktor.ide.initializr

import com.intellij.ide.util.projectWizard.ModuleWizardStep
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.ui.Messages
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.initializr.json.ProjectSettings
import io.ktor.ide.initializr.json.SettingOption
import io.ktor.ide.initializr.json.SettingTemplate
import java.awt.GridLayout
import java.io.IOException
import javax.swing.DefaultComboBoxModel
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JTextField

/**
 * The wizard's step of the new project's settings: the Ktor version, engine, build system and Kotlin version among
 * those that the generator service offers, each starting at the service's default, and the company website.
 */
class KtorSettingsStep(
    private val builder: KtorModuleBuilder,
    private val generatorAPI: KtorGeneratorWebAPI,
) : ModuleWizardStep() {

    /** One setting's choice among the options of its template. */
    private class Choice {
        val comboBox = JComboBox<String>()
        private var options: List<SettingOption> = emptyList()

        fun fill(template: SettingTemplate?) {
            // With no template or no options, the combo box is emptied.
            options = template?.options.orEmpty()
            comboBox.model = DefaultComboBoxModel(options.map { it.name }.toTypedArray())
            // When the default id is not among the options, the model's own first item stays
            // selected; for example, default "x" with options [a, b] selects a.
            val default = options.indexOfFirst { it.id == template?.defaultId }
            if (default >= 0) comboBox.selectedIndex = default
        }

        val selectedId: String
            get() = options.getOrNull(comboBox.selectedIndex)?.id.orEmpty()
    }

    private val ktorVersion = Choice()
    private val engine = Choice()
    private val buildSystem = Choice()
    private val kotlinVersion = Choice()
    private val companyWebsite = JTextField()

    /**
     * Zero rows lets the grid grow as needed, with two columns of label then field, so the list
     * order below is the order on screen.
     */
    private val mainPanel = JPanel(GridLayout(0, 2)).apply {
        listOf(
            "ktor.settings.ktor.version" to ktorVersion.comboBox,
            "ktor.settings.engine" to engine.comboBox,
            "ktor.settings.build.system" to buildSystem.comboBox,
            "ktor.settings.kotlin.version" to kotlinVersion.comboBox,
            "ktor.settings.company.website" to companyWebsite,
        ).forEach { (key, component) ->
            add(JLabel(KtorStarterBundle.message(key)))
            add(component)
        }
    }

    override fun getComponent(): JComponent = mainPanel

    /** The settings template is downloaded off the UI thread, as the plugin list is. */
    override fun _init() {
        // The download runs on a pooled thread so the wizard stays responsive while it waits.
        ApplicationManager.getApplication().executeOnPooledThread(Runnable {
            val template = try {
                generatorAPI.getSettingsTemplate()
            }
            catch (e: IOException) {
                // Swing is touched only on the UI thread. The modality of the panel lets this run
                // while the wizard dialog is open.
                ApplicationManager.getApplication().invokeLater({
                    Messages.showErrorDialog(
                        KtorStarterBundle.message("message.failed.to.connect.start.ktor.io", e.message.orEmpty()),
                        KtorStarterBundle.message("title.error")
                    )
                }, ModalityState.stateForComponent(mainPanel))
                // After a failure the combo boxes stay empty.
                return@Runnable
            }
            // A null template empties every combo box, as does a missing setting.
            ApplicationManager.getApplication().invokeLater({
                ktorVersion.fill(template?.ktorVersion)
                engine.fill(template?.engine)
                buildSystem.fill(template?.buildSystem)
                kotlinVersion.fill(template?.kotlinVersion)
            }, ModalityState.stateForComponent(mainPanel))
        })
    }

    /**
     * Takes whatever is selected now; if the template has not arrived yet, every id is an empty
     * string.
     */
    override fun updateDataModel() {
        builder.projectSettings = ProjectSettings(
            projectName = builder.name.orEmpty(),
            companyWebsite = companyWebsite.text.trim(),
            engine = engine.selectedId,
            buildSystemType = buildSystem.selectedId,
            ktorVersion = ktorVersion.selectedId,
            kotlinVersion = kotlinVersion.selectedId,
        )
    }
}
