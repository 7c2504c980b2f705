package com.intellij.jpa.jpb.model.ui.settings

import com.intellij.jpa.jpb.model.config.DbDriver
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.util.ui.FormBuilder
import java.awt.BorderLayout
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.JTextField

/** Edits the driver files of one driver: the version, and the library jars, one path a line. */
class DbDriverPanel : JPanel(BorderLayout()) {
    private val versionField = JTextField()
    private val librariesArea = JTextArea(8, 40)
    /**
     * The driver that save writes into; null until setDbDriver is given one.
     */
    private var dbDriver: DbDriver? = null

    init {
        add(
            FormBuilder.createFormBuilder()
                .addLabeledComponent(JpaModelBundle.message("database.driver.version"), versionField)
                .addLabeledComponent(JpaModelBundle.message("database.driver.libraries"), librariesArea)
                .panel,
            BorderLayout.NORTH
        )
    }

    /** Shows the driver; null clears the panel. */
    fun setDbDriver(driver: DbDriver?) {
        dbDriver = driver
        versionField.text = driver?.version.orEmpty()
        // One library path per line.
        librariesArea.text = driver?.libraries.orEmpty().joinToString("\n")
    }

    /** Writes the fields back into the shown driver. */
    fun save() {
        // Without a shown driver, save does nothing.
        val driver = dbDriver ?: return
        // Blank text clears the version to null.
        driver.version = versionField.text.trim().ifEmpty { null }
        // Lines are trimmed and blank ones dropped: " a.jar", an empty line and "b.jar " give
        // [a.jar, b.jar].
        driver.libraries = librariesArea.text.lines().map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
    }
}
