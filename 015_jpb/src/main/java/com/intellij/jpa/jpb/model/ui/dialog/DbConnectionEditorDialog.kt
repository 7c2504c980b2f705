package com.intellij.jpa.jpb.model.ui.dialog

import com.intellij.jpa.jpb.model.core.model.dbprop.DbProperties
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle
import com.intellij.jpa.jpb.model.model.CustomDataStore
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.util.ui.FormBuilder
import java.util.UUID
import javax.swing.JComponent
import javax.swing.JPasswordField
import javax.swing.JTextField

/**
 * Edits a DB connection: name, JDBC URL, user and password. With a store given, the dialog starts from
 * its values and the result keeps its id.
 */
open class DbConnectionEditorDialog(private val project: Project, private val selectedDataStore: CustomDataStore? = null) :
    DialogWrapper(project) {

    /**
     * Without a store, every field starts empty.
     */
    private val nameField = JTextField(selectedDataStore?.name.orEmpty())
    private val urlField = JTextField(selectedDataStore?.dbProperties?.url.orEmpty())
    private val userField = JTextField(selectedDataStore?.dbProperties?.user.orEmpty())
    private val passwordField = JPasswordField(selectedDataStore?.dbProperties?.password.orEmpty())

    init {
        title = JpaModelBundle.message("db.connection.title")
        init()
    }

    override fun createCenterPanel(): JComponent = FormBuilder.createFormBuilder()
        .addLabeledComponent(JpaModelBundle.message("db.connection.name"), nameField)
        .addLabeledComponent(JpaModelBundle.message("db.connection.url"), urlField)
        .addLabeledComponent(JpaModelBundle.message("db.connection.user"), userField)
        .addLabeledComponent(JpaModelBundle.message("db.connection.password"), passwordField)
        .panel

    /**
     * Only the URL is required; name, user and password may be empty.
     */
    override fun doValidate(): ValidationInfo? =
        if (urlField.text.isBlank()) ValidationInfo(JpaModelBundle.message("db.connection.url.empty"), urlField) else null

    /** The connection as the fields give it now. */
    val dataStore: CustomDataStore
        get() = CustomDataStore(project, selectedDataStore?.id ?: UUID.randomUUID().toString(), nameField.text.trim()).also {
            // Each read builds a new store; with no store given, each read also gets a new random
            // id. The name and URL are trimmed, the user is not.
            it.dbProperties = DbProperties.create(urlField.text.trim(), null as String?)
                .setUser(userField.text)
                .setPassword(String(passwordField.password))
            // The schema name is carried over from the edited store and is null for a new one.
            it.customSchemaName = selectedDataStore?.customSchemaName
        }
}
