/*
 * Builds the fragment-based settings editor for Ktor run configurations. It adds the target path,
 * program arguments, two option tags, a main class field and a JRE selector. The main class field
 * is tied to the module combo in two ways: class browsing is limited to modules that have the Ktor
 * server library, and typing a class name can switch the selected module to the one that contains
 * that class. The JRE fragment depends on both the module combo and the main class field, so it is
 * created last.
 */
package io.ktor.ide.run

import com.intellij.application.options.ModulesCombo
import com.intellij.execution.ExecutionBundle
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
import com.intellij.execution.ui.TagButton
import com.intellij.execution.ui.TargetPathFragment
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.DumbService
import com.intellij.psi.JavaCodeFragment
import com.intellij.psi.PsiClass
import com.intellij.psi.util.PsiMethodUtil
import com.intellij.util.ui.UIUtil
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.hasKtorServerLibrary
import java.util.function.BiConsumer
import java.util.function.Function
import java.util.function.Predicate
import javax.swing.JComponent

internal class KtorRunConfigurationFragmentEditor(runConfiguration: KtorRunConfiguration) : JavaSettingsEditorBase<KtorRunConfiguration>(runConfiguration) {

    override fun customizeFragments(
        fragments: MutableList<SettingsEditorFragment<KtorRunConfiguration, *>>,
        moduleClasspath: SettingsEditorFragment<KtorRunConfiguration, ModuleClasspathCombo>,
        commonParameterFragments: CommonParameterFragments<KtorRunConfiguration>
    ) {
        fragments.add(TargetPathFragment())
        // Fragments appear in the editor in the order they are added to this list.
        val fragment = commonParameterFragments.programArguments()
        fragments.add(fragment)
        fragments.add(enableDevelopmentModeTag())
        fragments.add(providedScopeEditorTag())

        // The classpath fragment's component is cast to ModulesCombo because the main class
        // field's module selector needs it to read and change the selection.
        val createMainClass = createMainClass(moduleClasspath.component() as ModulesCombo)
        fragments.add(createMainClass)
        // The default JRE follows the selected module and the class in the main class field, so
        // the main class fragment must exist before this selector.
        val jreSelector = DefaultJreSelector.fromSourceRootsDependencies(moduleClasspath.component(), createMainClass.component())
        val createJreComponent = CommonJavaFragments.createJrePath<KtorRunConfiguration>(jreSelector)
        fragments.add(createJreComponent)
    }

    private fun providedScopeEditorTag(): SettingsEditorFragment<KtorRunConfiguration, TagButton> {
        val name = ExecutionBundle.message("application.configuration.include.provided.scope")
        val group = ExecutionBundle.message("group.java.options")
        // The tag reads its checked state from isProvidedScopeIncluded and writes it back with
        // setIncludeProvidedScope.
        val fragment = SettingsEditorFragment.createTag("include.provided", name, group,
            KtorRunConfiguration::isProvidedScopeIncluded,
            KtorRunConfiguration::setIncludeProvidedScope)
        return fragment

    }

    private fun createMainClass(modulesCombo: ModulesCombo): SettingsEditorFragment<KtorRunConfiguration, ClassEditorField> {
        val mainClass: ClassEditorField

        // Only modules depending on the Ktor server library can be selected
        val moduleSelector = object : ConfigurationModuleSelector(project, modulesCombo) {
            override fun isModuleAccepted(module: Module): Boolean {
                return module.hasKtorServerLibrary()
            }
        }

        // Only classes that declare a main method are visible to completion in the field, so
        // nothing else is offered.
        val checker = JavaCodeFragment.VisibilityChecker { declaration, _ ->
            if (declaration is PsiClass && PsiMethodUtil.hasMainMethod(declaration)) JavaCodeFragment.VisibilityChecker.Visibility.VISIBLE
            else JavaCodeFragment.VisibilityChecker.Visibility.NOT_VISIBLE
        }

        // The class browser lists classes through moduleSelector, so it only shows modules that
        // pass isModuleAccepted.
        mainClass = ClassEditorField.createClassField(project, null, checker, ClassBrowser.AppClassBrowser(project, moduleSelector))
        mainClass.background = UIUtil.getTextFieldBackground()
        mainClass.setShowPlaceholderWhenFocused(true)
        CommonParameterFragments.setMonospaced(mainClass)
        CommandLinePanel.setMinimumWidth(mainClass, 300)

        val placeholder = ExecutionBundle.message("application.configuration.main.class.placeholder")
        mainClass.setPlaceholder(placeholder)
        // Select the module that contains the entered class if the current module doesn't have it
        mainClass.addDocumentListener(object : DocumentListener {
            override fun documentChanged(event: DocumentEvent) {
                // Class lookup needs indexes, so nothing happens while the project is still
                // indexing.
                if (DumbService.getInstance(mainClass.project).isDumb) return
                val mainClassName = mainClass.text
                // If the selected module already resolves the typed name, the selection is kept.
                // The same applies to an unresolved name when no module is selected: it falls
                // through to the wider lookup below.
                if (moduleSelector.module != null && moduleSelector.findClass(mainClassName) != null) {
                    return
                }
                val configurationModule = JavaRunConfigurationModule(mainClass.project, false)
                // If the name resolves nowhere, the method returns and the module selection is
                // left unchanged.
                val pc = configurationModule.findClass(mainClassName) ?: return
                val module = ModuleUtilCore.findModuleForPsiElement(pc)
                // A module is only selected if it would pass the selector's own filter, so the
                // combo never switches to a module without the Ktor server library.
                if (module != null && moduleSelector.isModuleAccepted(module)) {
                    modulesCombo.setSelectedModule(module)
                }
            }
        })
        mainClass.accessibleContext.accessibleName = placeholder

        // Reset shows the configuration's runClass, and apply stores the field's text as
        // mainClassName. The always-true predicate keeps the fragment visible, and removable is
        // turned off below so it cannot be hidden.
        val fragment = SettingsEditorFragment(
            "mainClass",
            ExecutionBundle.message("application.configuration.main.class"),
            null,
            mainClass,
            20,
            BiConsumer { conf: KtorRunConfiguration, component: ClassEditorField -> component.className = conf.runClass },
            BiConsumer { c: KtorRunConfiguration, component: ClassEditorField -> c.mainClassName = component.className },
            Predicate { true }).also {
            it.removable = false
        }
        // The editor's content component takes focus when one exists; otherwise the fragment
        // component itself is used.
        fragment.editorGetter = Function { fragment ->
            fragment.editor?.contentComponent ?: fragment as JComponent
        }
        // Any failure from checkClass is reported against the mainClass field as a single
        // validation entry.
        fragment.validation = Function { c: KtorRunConfiguration ->
            listOf(RuntimeConfigurationException.validate(mainClass) {
                c.checkClass()
            })
        }
        return fragment
    }

    private fun enableDevelopmentModeTag(): SettingsEditorFragment<KtorRunConfiguration, TagButton> {
        // The tag is keyed by "ktor.development.mode" and is bound to the configuration's
        // ktorDevelopmentMode property in both directions.
        val fragment = SettingsEditorFragment.createTag(
            "ktor.development.mode",
            KtorStarterBundle.message("ktor.run.config.enable.development.mode.tag"),
            KtorStarterBundle.message("ktor.run.config.fragment.group"),
            KtorRunConfiguration::ktorDevelopmentMode,
            BiConsumer { configuration: KtorRunConfiguration, value: Boolean -> configuration.ktorDevelopmentMode = value }
        )
        // The description and hint shown for the tag's option come from the Ktor bundle rather
        // than the execution bundle.
        fragment.setActionDescription(KtorStarterBundle.message("ktor.run.config.enable.development.mode.tag.description"))
        fragment.setActionHint(KtorStarterBundle.message("ktor.run.config.enable.development.mode.tag.hint"))
        return fragment
    }

}
