/*
 * Generates an OpenAPI YAML document for a Ktor server module from the endpoints the IDE detects,
 * and writes it to openapi/documentation.yaml under the module's resources root. The action's
 * update step shows it only for files in a module that has the Ktor server library. Running the
 * action calls generateOpenApiAndShowNotifications, which builds the text under a cancellable
 * progress inside a read action, then hands it to dumpOpenApiForModule. That step finds or creates
 * the resources root, then the openapi directory, asks the caller whether to overwrite an existing
 * file, writes the content in a write command, and opens the result in an editor.
 */
package io.ktor.ide.actions.swagger

import com.intellij.microservices.oas.OpenApiSpecification
import com.intellij.microservices.oas.serialization.generateOasDraft
import com.intellij.microservices.oas.serialization.squashOpenApiSpecifications
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.notification.Notifications
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.application.runWriteAction
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.OpenFileDescriptor
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.ModuleRootModificationUtil
import com.intellij.openapi.roots.ProjectFileIndex
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Computable
import com.intellij.openapi.util.ThrowableComputable
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import io.ktor.ide.KtorServerEndpointsProvider
import io.ktor.ide.KtorStarterBundle
import io.ktor.ide.KtorStarterIcons
import io.ktor.ide.hasKtorServerLibrary
import org.jetbrains.annotations.Nls
import org.jetbrains.jps.model.java.JavaResourceRootType
import org.jetbrains.kotlin.idea.util.application.runReadAction

class KtorGenerateOpenApiAction : AnAction(), DumbAware {
    override fun getActionUpdateThread(): ActionUpdateThread {
        // update resolves PSI and the module, so it is declared to run on a background thread
        // rather than the UI thread.
        return ActionUpdateThread.BGT
    }

    private fun retrieveFile(event: AnActionEvent): PsiFile? = CommonDataKeys.PSI_FILE.getData(event.dataContext)

    override fun update(event: AnActionEvent) {
        val presentation = event.presentation
        val psiFile = retrieveFile(event)
        // The module is null when there is no PSI file in the context or the file belongs to no
        // module; the action is then hidden.
        val module = psiFile?.let { file -> ModuleUtilCore.findModuleForFile(file.virtualFile, file.project) }
        if (module == null) {
            presentation.setEnabledAndVisible(false)
            return
        }

        // Visibility depends only on the Ktor server library; the text is set either way and
        // carries the module name.
        presentation.setEnabledAndVisible(module.hasKtorServerLibrary())
        presentation.setText(
            KtorStarterBundle.message(
                "action.KtorGenerateOpenApiAction.MainMenu.text.named",
                module.name
            )
        )
    }

    override fun actionPerformed(event: AnActionEvent) {
        val psiFile = retrieveFile(event) ?: return
        val module = ModuleUtilCore.findModuleForFile(psiFile.virtualFile, psiFile.project) ?: return

        generateOpenApiAndShowNotifications(module)
    }

    companion object {
        /**
         * Returns null when the module has no resources root or the openapi directory or
         * documentation.yaml is absent; only the first resources root is checked.
         */
        fun findOpenApiFile(module: Module): PsiFile? {
            val resourcesDir = module.findResourcesRoot() ?: return null
            return PsiManager.getInstance(module.project).findDirectory(resourcesDir)
                ?.findSubdirectory("openapi")
                ?.findFile("documentation.yaml")
        }

        fun openApiFileExists(module: Module): Boolean = findOpenApiFile(module) != null

        /**
         * Collects endpoint groups for this module alone (dependencies excluded by the filter),
         * builds one specification per endpoint, and merges them all into a single specification.
         */
        private fun Module.prepareOpenApiForModule(): OpenApiSpecification {
            val endpointsProvider = KtorServerEndpointsProvider()
            return endpointsProvider.getEndpointGroups(project, ModuleWithoutDependenciesFilter(this)).flatMap { file ->
                endpointsProvider.getEndpoints(file).map { psiElement ->
                    endpointsProvider.getOpenApiSpecification(file, psiElement)
                }
            }.toList().squashOpenApiSpecifications()
        }

        fun prepareOpenApiTextForModule(module: Module): String =
            generateOasDraft(module.project.name, module.prepareOpenApiForModule())

        /**
         * Returns null when no resources root can be found or created, or when the file exists and
         * continueIfExists returns false; otherwise returns the written file.
         */
        fun dumpOpenApiForModule(
            module: Module,
            content: String,
            continueIfExists: () -> Boolean = { true },
        ): VirtualFile? {
            val resourcesRoot = module.getOrCreateResourcesRoot() ?: return null

            // Creating a directory changes PSI, so both lookup and creation run inside a write
            // action.
            val openApiDir = runWriteAction {
                resourcesRoot.findSubdirectory("openapi") ?: resourcesRoot.createSubdirectory("openapi")
            }

            val existingFile = openApiDir.findFile("documentation.yaml")

            // The && short-circuits, so continueIfExists runs only when the file already exists;
            // with no file the value is false but unused.
            val shouldOverwriteSwaggerFile = existingFile != null && continueIfExists()

            // The false argument makes this progress non-cancellable, so the write cannot be
            // stopped halfway.
            return ProgressManager.getInstance().runProcessWithProgressSynchronously(ThrowableComputable<VirtualFile?, Throwable> {
                val swaggerFile = if (existingFile != null) {
                    // A declined overwrite leaves the lambda with null before anything is written.
                    if (shouldOverwriteSwaggerFile) existingFile else return@ThrowableComputable null
                } else {
                    WriteCommandAction.runWriteCommandAction(module.project, Computable {
                        openApiDir.createFile("documentation.yaml")
                    })
                }.virtualFile

                // saveText replaces the whole file content; running it as a named write command
                // makes the change a single undoable step.
                WriteCommandAction.runWriteCommandAction(
                    module.project,
                    KtorStarterBundle.message("ktor.generate.openapi.documentation.progress.message.title", module.name),
                    null,
                    { VfsUtil.saveText(swaggerFile, content) },
                )

                swaggerFile
            }, KtorStarterBundle.message("ktor.generate.openapi.progress.message", module.name), false, module.project)
        }

        fun generateNewOpenApiFile(
            module: Module,
            continueIfExists: () -> Boolean = { true },
        ): VirtualFile? {
            // The true argument lets the user cancel the scan, and PSI traversal needs the read
            // action.
            val openapiContent =
                ProgressManager.getInstance().runProcessWithProgressSynchronously(ThrowableComputable<String, Throwable> {
                    runReadAction { prepareOpenApiTextForModule(module) }
                }, KtorStarterBundle.message("ktor.generate.openapi.progress.message", module.name), true, module.project)

            return dumpOpenApiForModule(module, openapiContent, continueIfExists)
        }

        /**
         * The dialog is shown only when documentation.yaml already exists; answering anything but
         * Yes leaves the file untouched and opens nothing.
         */
        fun generateOpenApiAndShowNotifications(module: Module) {
            val file = generateNewOpenApiFile(
                module,
                continueIfExists = {
                    Messages.showYesNoDialog(
                        KtorStarterBundle.message("ktor.swagger.already.exists.message"),
                        KtorStarterBundle.message("ktor.swagger.already.exists.title"),
                        KtorStarterIcons.Ktor
                    ) == Messages.YES
                }
            )

            if (file != null) {
                openFile(module.project, file)
            }
        }

        private fun openFile(project: Project, file: VirtualFile) {
            // Offset 0 places the caret at the start of the file, and true asks the editor to take
            // focus.
            val openFileDescriptor = OpenFileDescriptor(project, file, 0)
            FileEditorManager.getInstance(project).openTextEditor(openFileDescriptor, true)
        }

        private fun Module.findResourcesRoot(): VirtualFile? {
            val sourceRoots = ModuleRootManager.getInstance(this).getSourceRoots(JavaResourceRootType.RESOURCE)
            // When several resource roots exist, the first returned by ModuleRootManager is used,
            // both for lookup and for writing.
            return sourceRoots.firstOrNull()
        }

        private fun Module.getOrCreateResourcesRoot(): PsiDirectory? {
            // An existing root wins; otherwise one is created, and a failed creation has already
            // reported its reason before null is returned here.
            val file = findResourcesRoot() ?: createResourcesRoot() ?: return null
            return PsiManager.getInstance(project).findDirectory(file)
        }

        /**
         * Always returns null so callers can write return reportError(...) and end with the
         * required VirtualFile? result.
         */
        private fun Module.reportError(@Nls message: String): VirtualFile? {
            Notifications.Bus.notify(
                Notification(
                    KtorStarterBundle.message("ktor.notification.groups.errors"),
                    KtorStarterBundle.message("ktor.swagger.action.notification.title.cannot.create.resources.root.for.swagger.file"),
                    KtorStarterBundle.message(
                        "ktor.swagger.action.notification.content.cannot.create.resources.root.for.swagger.file",
                        message
                    ),
                    NotificationType.ERROR
                ), project
            )
            return null
        }

        private fun Module.createResourcesRoot(): VirtualFile? {
            // Only a module with exactly one content root is accepted; zero or several roots
            // produce an error.
            val contentRoot = ModuleRootManager.getInstance(this).contentRoots.singleOrNull() ?: return reportError(
                KtorStarterBundle.message("ktor.swagger.action.multiple.content.roots.for.module", name)
            )

            val resourcesDirName = "resources"
            // A child named resources that exists without being a resources root is not reused,
            // since registering it could change how its contents are treated.
            if (contentRoot.findChild(resourcesDirName) != null) {
                return reportError(
                    KtorStarterBundle.message(
                        "ktor.swagger.action.openapi.folder.already.exists",
                        resourcesDirName,
                        contentRoot.path,
                    )
                )
            }

            // A content root that already lies inside a source root is refused, as a resource
            // folder would be nested under sources.
            if (ProjectFileIndex.getInstance(project).isInSource(contentRoot)) {
                return reportError(
                    KtorStarterBundle.message(
                        "ktor.swagger.action.openapi.under.sources.root",
                        contentRoot.path,
                    )
                )
            }

            return runWriteAction {
                // The companion object is passed as the requestor of the VFS change.
                val resourcesDir = contentRoot.createChildDirectory(this@Companion, resourcesDirName)
                // single() matches the earlier check that the module has exactly one content root,
                // and marks the new directory as a resources root.
                ModuleRootModificationUtil.updateModel(this) { model ->
                    model.contentEntries.single().addSourceFolder(resourcesDir, JavaResourceRootType.RESOURCE)
                }
                resourcesDir
            }
        }
    }
}
