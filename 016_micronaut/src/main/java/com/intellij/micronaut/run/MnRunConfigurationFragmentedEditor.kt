/*
 * Builds the fragmented settings editor for MnRunConfiguration on top of the Java base editor. It
 * adds fragments for the provided-scope tag, program arguments, target path, output redirection,
 * main class, JRE path and shortened classpath. The main-class field and the module combo are
 * linked in both directions. Class browsing is limited to modules with the Micronaut library and
 * completion to classes with a main method, and typing a class that the selected module lacks
 * switches the combo to an accepted module that has it. The JRE selector reads both the combo and
 * the main-class field, so the field is created before the JRE fragment.
 */
package com.intellij.micronaut.run

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.ExecutionBundle
import com.intellij.execution.ExecutionBundle.message
import com.intellij.execution.application.ClassEditorField
import com.intellij.execution.application.JavaSettingsEditorBase
import com.intellij.execution.configurations.JavaRunConfigurationModule
import com.intellij.execution.configurations.RuntimeConfigurationException
import com.intellij.execution.ui.ClassBrowser
import com.intellij.execution.ui.CommandLinePanel
import com.intellij.execution.ui.CommonJavaFragments
import com.intellij.execution.ui.CommonParameterFragments
import com.intellij.execution.ui.ConfigurationModuleSelector
import com.intellij.execution.ui.DefaultJreSelector
import com.intellij.execution.ui.ModuleClasspathCombo
import com.intellij.execution.ui.SettingsEditorFragment
import com.intellij.execution.ui.TargetPathFragment
import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.psi.JavaCodeFragment.VisibilityChecker
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiMethodUtil
import com.intellij.ui.EditorTextField
import com.intellij.util.ui.UIUtil

import javax.swing.JComponent

internal class MnRunConfigurationFragmentedEditor(runConfiguration: MnRunConfiguration) : JavaSettingsEditorBase<MnRunConfiguration>(runConfiguration) {

  /**
   * Turns on the per-fragment checks registered with setValidation, such as the main-class check
   * below.
   */
  override fun isInplaceValidationSupported(): Boolean = true

  override fun customizeFragments(fragments: MutableList<SettingsEditorFragment<MnRunConfiguration, *>>,
                                  moduleClasspath: SettingsEditorFragment<MnRunConfiguration, ModuleClasspathCombo>,
                                  commonParameterFragments: CommonParameterFragments<MnRunConfiguration>) {
    // The tag maps directly onto the options flag; newValue!! relies on the tag always passing a
    // non-null Boolean.
    fragments.add(
      SettingsEditorFragment.createTag("include.provided", message("application.configuration.include.provided.scope"), ExecutionBundle.message("group.java.options"), { s -> s.isProvidedScopeIncluded },
                                      { s, newValue -> s.setIncludeProvidedScope(newValue!!) }))

    fragments.add(commonParameterFragments.programArguments())
    fragments.add(TargetPathFragment())
    fragments.add(commonParameterFragments.createRedirectFragment())

    // The cast requires the base editor's module classpath component to be a ModulesCombo;
    // createMainClass needs that type to change selectedModule.
    val modulesCombo = moduleClasspath.component() as ModulesCombo
    val mainClass = createMainClass(modulesCombo)
    fragments.add(mainClass)

    // The default JRE is chosen from the source-root dependencies of the selected module and the
    // class typed in the field; the cast treats the ClassEditorField as an EditorTextField.
    val jreSelector: DefaultJreSelector = DefaultJreSelector.fromSourceRootsDependencies(moduleClasspath.component(), (mainClass.component() as EditorTextField));

    val jreFragment = CommonJavaFragments.createJrePath<MnRunConfiguration>(jreSelector)
    fragments.add(jreFragment)

    // Depends on the module combo and the JRE fragment, so it is added after both.
    val shortenClasspath = createShortenClasspath(moduleClasspath.component(), jreFragment, true)
    fragments.add(shortenClasspath)
  }

  private fun createMainClass(
    modulesCombo: ModulesCombo,
  ): SettingsEditorFragment<MnRunConfiguration, ClassEditorField> {
    // Limits the modules offered for class browsing to those with the Micronaut library; the
    // listener below uses the same check before switching modules.
    val moduleSelector = object : ConfigurationModuleSelector(project, modulesCombo) {
      override fun isModuleAccepted(module: Module): Boolean =
        MicronautUtils.hasMicronautLibrary(module)
    }
    // Hides every declaration that is not a class with a main method, so completion offers only
    // runnable classes.
    val visibility = VisibilityChecker { declaration, _ ->
      if (declaration !is PsiClass || !PsiMethodUtil.hasMainMethod(declaration)) VisibilityChecker.Visibility.NOT_VISIBLE
      else VisibilityChecker.Visibility.VISIBLE
    }
    // Starts with no initial text; the browse button uses AppClassBrowser, scoped by
    // moduleSelector.
    val mainClass = ClassEditorField.createClassField(
      getProject(), null,
      visibility,
      ClassBrowser.AppClassBrowser(getProject(), moduleSelector))
    mainClass.background = UIUtil.getTextFieldBackground()
    mainClass.setShowPlaceholderWhenFocused(true)
    CommonParameterFragments.setMonospaced(mainClass)
    val placeholder = message("application.configuration.main.class.placeholder")
    mainClass.placeholder = placeholder
    // Reuses the placeholder text as the accessible name, so the field is labelled even when it
    // has no visible label.
    mainClass.accessibleContext.accessibleName = placeholder
    CommandLinePanel.setMinimumWidth(mainClass, 300)
    // The reset lambda loads runClass, which is mainClassName, and the apply lambda writes the
    // field's className back; the last lambda returns true for every configuration.
    val mainClassFragment: SettingsEditorFragment<MnRunConfiguration, ClassEditorField> =
      SettingsEditorFragment("mainClass", message("application.configuration.main.class"), null, mainClass, 20,
                             { runConfiguration, component ->
                               component.setClassName(runConfiguration.runClass)
                             },
                             { runConfiguration, component -> runConfiguration.mainClassName = component.className },
                             { true })
    // The fragment cannot be removed, because checkClass fails without a main class.
    mainClassFragment.isRemovable = false
    // Returns the inner editor's content component when the editor has been created, and otherwise
    // the field itself.
    mainClassFragment.setEditorGetter {
      it.editor?.contentComponent ?: it
    }
    // Wraps checkClass so that a missing or unresolved class becomes a validation result tied to
    // the mainClass field.
    mainClassFragment.setValidation {
      listOf(RuntimeConfigurationException.validate(mainClass) { it.checkClass() })
    }

    // When the typed class is not visible from the selected module, switch to the accepted module that contains it
    mainClass.addDocumentListener(object : DocumentListener {
      override fun documentChanged(event: DocumentEvent) {
        // Class lookup needs indexes, so the listener does nothing while the project is indexing.
        if (DumbService.getInstance(project).isDumb) return
        val className = mainClass.text
        // Keeps the current selection when a module is selected and the class resolves through it.
        if (moduleSelector.module != null &&
            moduleSelector.findClass(className) != null) {
          return
        }
        // The lookup uses a new JavaRunConfigurationModule that has no module set; if no class
        // resolves, the selection is left as it is.
        val configurationModule = JavaRunConfigurationModule(project, false)
        val aClass = configurationModule.findClass(className) ?: return
        val newModule = ModuleUtilCore.findModuleForPsiElement(aClass)
        // Switches only to an accepted module, so a class found in a module without the Micronaut
        // library leaves the combo unchanged.
        if (newModule != null && moduleSelector.isModuleAccepted(newModule)) {
          modulesCombo.selectedModule = newModule
        }
      }
    })

    return mainClassFragment
  }
}
