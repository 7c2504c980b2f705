/*
 * Shows a modal dialog that migrates either every eligible module or one chosen module to the
 * newest available Ktor version. of() first finds that version and the eligible modules under a
 * blocking progress indicator. If either is missing, it reports a status and returns null. When
 * the panel is applied, the radio group writes the choice into result, and OK applies the panel
 * before passing result to tryPerformMigration.
 */
package io.ktor.ide.updates

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toNullableProperty
import com.intellij.ui.dsl.listCellRenderer.textListCellRenderer

import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.plugins.add.KtorPluginsService
import io.ktor.ide.utils.KtorVersionModel

import javax.swing.JComponent

internal class KtorMigrationDialog private constructor(
    private val project: Project,
    private val maxAvailableKtorVersion: KtorVersionModel,
    private val modulesForMigration: List<Module>
) : DialogWrapper(project) {
    /**
     * The radio group only reads this value, so the dialog always opens with all modules selected.
     */
    private val migrationPoint = MigrationPoint.ALL_PROJECT_MODULES
    private var result: List<Module> = modulesForMigration
    /**
     * of() builds the dialog only with a non-empty list, which first() needs in order not to
     * throw.
     */
    private var selectedModule = modulesForMigration.first()
    private val dialogPanel = panel {
        buttonsGroup {
            row {
                radioButton(KtorStarterBundle.message("ktor.perform.migration.dialog.project"), MigrationPoint.ALL_PROJECT_MODULES)
            }
            row {
                val button = radioButton(KtorStarterBundle.message("ktor.perform.migration.dialog.module"), MigrationPoint.SINGLE_MODULE)
                // The combo box is enabled only while the single-module radio is selected, and its
                // choice is stored in selectedModule.
                comboBox(modulesForMigration, textListCellRenderer { it?.name }).bindItem(::selectedModule.toNullableProperty()).enabledIf(button.selected)
            }
        }.bind({ migrationPoint }, { newValue ->
            result = when (newValue) {
                MigrationPoint.ALL_PROJECT_MODULES -> modulesForMigration
                // For example, with modules a, b and c and b picked, result becomes [b].
                MigrationPoint.SINGLE_MODULE -> listOf(selectedModule)
            }
        })
        row {
            text(KtorStarterBundle.message("ktor.perform.migration.dialog.warning"))
        }
    }

    init {
        title = KtorStarterBundle.message("ktor.perform.migration.dialog.title", maxAvailableKtorVersion)
        setOKButtonText(KtorStarterBundle.message("ktor.perform.migration.dialog.ok"))
        init()
    }

    override fun doOKAction() {
        super.doOKAction()
        // Applying the panel runs the bindings that fill result; without it the migration would
        // use the initial all-modules list.
        dialogPanel.apply()
        tryPerformMigration(project, result, maxAvailableKtorVersion)
    }

    override fun createCenterPanel(): JComponent = dialogPanel

    companion object {
        fun of(project: Project): KtorMigrationDialog? {
            val (maxKtorVersion, modulesForMigration) = runWithModalProgressBlocking(
                project,
                KtorStarterBundle.message("ktor.perform.migration.dialog.preparation")
            ) {
                val maxKtorVersion = KtorPluginsService.getMaxAvailableKtorVersion() ?: run {
                    MigrationStatus.LATEST_VERSION_NOT_FOUND.report(project)
                    return@runWithModalProgressBlocking null
                }
                // An empty module list counts as none found and aborts with a report.
                return@runWithModalProgressBlocking maxKtorVersion to (modulesAvailableForMigration(project, maxKtorVersion)
                    .takeIf { it.isNotEmpty() } ?: run {
                    MigrationStatus.NO_MODULES.report(project)
                    return@runWithModalProgressBlocking null
                })
            } ?: return null
            return KtorMigrationDialog(project, maxKtorVersion, modulesForMigration)
        }
    }

    enum class MigrationPoint {
        ALL_PROJECT_MODULES, SINGLE_MODULE
    }
}
