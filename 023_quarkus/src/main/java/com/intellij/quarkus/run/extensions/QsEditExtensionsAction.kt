package com.intellij.quarkus.run.extensions

import com.intellij.externalSystem.DependencyModifierService
import com.intellij.microservices.jvm.starters.WebStarterDependency
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.registry.Registry
import com.intellij.quarkus.QuarkusBundle
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JCheckBox
import javax.swing.JComponent
import javax.swing.JPanel

/** Edits the Quarkus extensions of the selected module: those that the Quarkus code server offers, the module's own checked. */
class QsEditExtensionsAction : AnAction() {
  override fun update(e: AnActionEvent) {
    // The action is shown only for a module whose build script declares an io.quarkus dependency
    // with a non-empty version. The dependency service is asked again on every update.
    e.presentation.isEnabledAndVisible = e.getData(PlatformCoreDataKeys.MODULE)?.let(::quarkusVersion) != null
  }

  override fun actionPerformed(e: AnActionEvent) {
    val module = e.getData(PlatformCoreDataKeys.MODULE) ?: return
    // Loading the code server's options may throw; any exception becomes an error dialog showing
    // its message, or its text when the message is null.
    try {
      // Nothing is shown for a module with no known Quarkus version.
      QsExtensionsDialog.create(module)?.show()
    }
    catch (ex: Exception) {
      Messages.showErrorDialog(module.project, ex.message ?: ex.toString(), QuarkusBundle.message("extensions.dialog.title"))
    }
  }
}

/** The Quarkus version of the module: the version of an io.quarkus dependency that its build script declares. */
internal fun quarkusVersion(module: Module): String? = DependencyModifierService.getInstance(module.project).declaredDependencies(module)
  .map { it.coordinates }.firstOrNull { it.groupId.startsWith("io.quarkus") && !it.version.isNullOrEmpty() }?.version

/** The extensions of the module to check and uncheck; OK adds the newly checked ones and removes the unchecked ones. */
class QsExtensionsDialog private constructor(private val module: Module, private val version: String,
                                             private val builder: QsExtensionsModuleBuilder) : DialogWrapper(module.project) {
  /**
   * This is every offered extension across all categories, in the server's order. The server
   * options must already be loaded, or construction throws.
   */
  private val dependencies: List<WebStarterDependency> =
    builder.context.serverOptions!!.dependenciesPerCategory.flatMap { it.dependencies }
  /**
   * A checkbox starts checked when the offered dependency's isDefault is set.
   */
  val checkBoxes: Map<WebStarterDependency, JCheckBox> = dependencies.associateWith { JCheckBox(it.title, it.isDefault) }

  init {
    title = QuarkusBundle.message("extensions.dialog.title")
    // init() builds the centre panel, which reads checkBoxes, so it must stay after the property
    // initializers above.
    init()
  }

  override fun createCenterPanel(): JComponent = JPanel().apply {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
    for (category in builder.context.serverOptions!!.dependenciesPerCategory) {
      add(JPanel().apply {
        layout = BoxLayout(this, BoxLayout.Y_AXIS)
        border = BorderFactory.createTitledBorder(category.title)
        // An extension listed in two categories has a single checkbox, and Swing keeps a component
        // in only one parent, so it shows in the last category.
        category.dependencies.forEach { add(checkBoxes[it]) }
      })
    }
  }

  override fun doOKAction() {
    // The context list is replaced by the checked extensions, in server order. The modifier is
    // also given the full offered list.
    builder.context.dependencies.clear()
    builder.context.dependencies.addAll(dependencies.filter { checkBoxes.getValue(it).isSelected })
    QsExtensionsModifier(module, dependencies, builder.context.dependencies, version).launchModification()
    // The dialog closes only after the modification has been launched.
    super.doOKAction()
  }

  companion object {
    /** The dialog for the module, with what the code server offers; null for a module of no known Quarkus version. */
    fun create(module: Module): QsExtensionsDialog? {
      val version = quarkusVersion(module) ?: return null
      val builder = QsExtensionsModuleBuilder(module, version)
      // The server address comes from the registry key quarkus.code.server.url. A load failure
      // propagates to the action, which shows it as an error.
      builder.context.serverOptions = builder.loadServerOptions(Registry.stringValue("quarkus.code.server.url"))
      return QsExtensionsDialog(module, version, builder)
    }
  }
}
