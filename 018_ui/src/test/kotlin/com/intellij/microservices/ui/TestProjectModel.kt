package com.intellij.microservices.ui

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.ContentEntry
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.openapi.roots.SourceFolder
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.util.messages.MessageBus
import java.nio.file.Path
import standin.host.StandIn

/** The stand-in project the tests open, on the build folder. */
val testProject: Project get() = StandIn.project(Path.of("target"))

/** A module whose one content root holds main sources, or only test sources. */
class TestModule(private val name: String, testsOnly: Boolean = false) : UserDataHolderBase(), Module {
  // The root manager is the only service this module answers. Its one content entry and one source
  // folder have no file, and the folder reports test sources exactly when testsOnly is set.
  private val roots = object : ModuleRootManager() {
    override fun getContentEntries(): Array<ContentEntry> = arrayOf(object : ContentEntry {
      override fun getFile(): VirtualFile? = null
      override fun getSourceFolders(): Array<SourceFolder> = arrayOf(object : SourceFolder {
        override fun getFile(): VirtualFile? = null
        override fun isTestSource() = testsOnly
      })
    })
  }

  override fun getName() = name
  override fun getProject() = testProject
  override fun getMessageBus(): MessageBus = testProject.messageBus
  override fun isDisposed() = false

  // Every other service class gets null, so code asking this module for anything but its root
  // manager finds no service.
  @Suppress("UNCHECKED_CAST")
  override fun <T : Any?> getService(serviceClass: Class<T>): T? = if (serviceClass == ModuleRootManager::class.java) roots as T else null

  override fun toString() = name
}

/** A code element that lies in a module. */
class TestElement(module: Module) : UserDataHolderBase(), PsiElement {
  /**
   * ModuleUtilCore finds the element's module through this user data key. Without it the element
   * would belong to no module.
   */
  init {
    putUserData(ModuleUtilCore.KEY_MODULE, module)
  }
}
