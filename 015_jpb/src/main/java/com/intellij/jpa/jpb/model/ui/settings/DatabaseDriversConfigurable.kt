/*
 * Provides a searchable settings page where the stored version and libraries of each database
 * driver class are edited. reset fills the list with one entry per distinct driver class from
 * DbType. Each entry is a clone of the stored driver when there is one, or else a new driver
 * holding only the id. Selecting an entry binds it to a shared DbDriverPanel and shows that panel
 * through a CardLayout. isModified and apply first call save on the panel, so pending edits reach
 * the bound entry before it is compared with the stored state or written back.
 */
package com.intellij.jpa.jpb.model.ui.settings

import com.intellij.jpa.jpb.model.config.DatabaseDriversConfigState
import com.intellij.jpa.jpb.model.config.DbDriver
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlJtdsType
import com.intellij.jpa.jpb.model.core.model.dbtype.MssqlType
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.help.JpaHelpConstants
import com.intellij.jpa.jpb.model.util.JpaUiUtil
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.ui.Splitter
import com.intellij.ui.CollectionListModel
import com.intellij.ui.JBColor
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel

import java.awt.CardLayout

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

import org.jetbrains.annotations.Nls

class DatabaseDriversConfigurable : Configurable, SearchableConfigurable {

    companion object {
        val ID = "com.intellij.jpa.jpb.model.databaseDrivers"
        @Nls
        val DISPLAY_NAME = JpaModelBundle.message("database.drivers")

        /**
         * These are the card keys used in itemPanelWrapper. EMPTY holds the placeholder label and
         * PANEL holds the driver editor.
         */
        const val EMPTY = "empty"
        const val PANEL = "panel"
    }

    val state = DatabaseDriversConfigState.getInstance()
    val driversCopy = state.drivers.map { it.clone() }

    private val itemPanelWrapper = JPanel(CardLayout())
    private val itemPanel: DbDriverPanel

    private val splitter = Splitter(false, 0.3f)
    private val driversModel = CollectionListModel<DbDriver>()

    init {
        // The panel is built inside a read action, and any RuntimeException it throws is passed on
        // to the caller.
        itemPanel = ReadAction.compute<DbDriverPanel, RuntimeException> {
            DbDriverPanel()
        }

        val driversList = JBList(driversModel).apply {
            border = JBUI.Borders.customLine(JBColor.border(), 1)
            cellRenderer = SimpleListCellRenderer.create { label, value, index ->
                renderDriver(label, value, index)
            }
            // A null selection, such as after reset clears the model, shows the placeholder and
            // unbinds the panel, so later save calls have no entry to write to.
            addListSelectionListener {
                val selectedDriver = getSelectedValue()
                if (selectedDriver == null) {
                    (itemPanelWrapper.layout as CardLayout).show(itemPanelWrapper, EMPTY)
                    itemPanel.setDbDriver(null)
                } else {
                    (itemPanelWrapper.layout as CardLayout).show(itemPanelWrapper, PANEL)
                    itemPanel.setDbDriver(selectedDriver)
                }
            }
        }

        val descLabel = JLabel(JpaModelBundle.message("database.driver.not.selected")).apply {
            border = JBUI.Borders.empty(0, 25)
        }

        itemPanelWrapper.add(descLabel, EMPTY)
        itemPanelWrapper.add(itemPanel, PANEL)
        splitter.firstComponent = driversList
        splitter.secondComponent = itemPanelWrapper
    }

    override fun createComponent(): JComponent {
        return BorderLayoutPanel().apply {
            addToCenter(splitter)
        }
    }

    override fun isModified(): Boolean {
        // Without this save, edits still in the panel's fields would not be seen in the comparison
        // below.
        itemPanel.save()

        // Entries are matched to stored drivers by id. An entry with no stored counterpart counts
        // as a change only when it is not empty. Otherwise, a different version or a different
        // libraries value means modified.
        return driversModel.items.any { editableDriver ->
            val driver = state.drivers.firstOrNull { it.id == editableDriver.id }
            if (driver == null) !editableDriver.isEmpty() else
                !(driver.version == editableDriver.version
                        && driver.libraries == editableDriver.libraries)
        }

    }

    override fun apply() {
        itemPanel.save()

        if (isModified()) {
            // Empty entries are dropped, and clones are stored so that later edits in the list do
            // not reach the saved state until apply runs again.
            state.drivers = driversModel.items.filter { !it.isEmpty() }.map { it.clone() }.toMutableList()
        }
    }

    override fun reset() {
        driversModel.removeAll()
        // distinct() leaves a single row when several database types share the same driver class.
        val drivers = DbType.allTypes(true).map { it.driverClass }.distinct().map { driverClass ->
            state.drivers.firstOrNull { it.id == driverClass }?.clone() ?: DbDriver().apply {
                this.id = driverClass
            }
        }

        driversModel.add(drivers)
    }

    override fun getId(): String = ID

    override fun getDisplayName(): String = DISPLAY_NAME

    override fun getHelpTopic(): String = JpaHelpConstants.PluginDoc.databaseDrivers

    private fun renderDriver(label: JBLabel, value: DbDriver?, index: Int) {
        // A null value leaves the label as the renderer set it.
        if (value == null) return
        // The first database type with a matching driver class supplies the icon and caption. If
        // there is no match, the raw id is shown without an icon.
        val dbType = DbType.allTypes(true).firstOrNull { it.driverClass == value.id }
        when (dbType) {
            null -> {
                label.text = value.id
            }

            else -> {
                label.icon = JpaUiUtil.getDbTypeIcon(dbType)
                if (dbType is MssqlType) {
                    // Microsoft SQL Server types get bundle captions that tell the jTDS driver
                    // apart from the standard one.
                    label.text =
                        if (dbType is MssqlJtdsType) JpaModelBundle.message("microsoft.sql.server.jtds")
                        else JpaModelBundle.message("microsoft.sql.server")
                } else {
                    label.text = dbType.caption
                }
            }
        }
    }

}
