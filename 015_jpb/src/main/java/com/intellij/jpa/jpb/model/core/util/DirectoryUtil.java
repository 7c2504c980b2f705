/*
 * Finds a module's first resources directory as a PSI directory, and finds or builds the chain of
 * subdirectories for a dotted package name under a given root. The write-lock-aware method does
 * the walk and the creation. The other entry point wraps it in a write command, so it can be
 * called without holding the lock. Code that already holds the write lock calls the aware method
 * directly.
 */
package com.intellij.jpa.jpb.model.core.util;

import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Computable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresWriteLock;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes;

public class DirectoryUtil {
    @Nullable
    public static PsiDirectory findResourcesForModule(Project project, Module module) {
        PsiManager psiManager = PsiManager.getInstance(project);

        // Resource roots with no PSI directory map to null and are dropped. The first one left
        // wins, and if there are none the method returns null.
        Optional<PsiDirectory> resourcesDir = ModuleRootManager.getInstance(module).getSourceRoots(JavaModuleSourceRootTypes.RESOURCES).stream()
                .map(psiManager::findDirectory)
                .filter(Objects::nonNull)
                .findFirst();

        return resourcesDir.orElse(null);
    }

    @NotNull
    public static PsiDirectory findOrCreatePackageDirectory(@NotNull PsiDirectory sourceRoot, @NotNull String packageFqn) {
        // A blank name means the default package, so the root is returned without opening a write
        // command.
        if (StringUtils.isBlank(packageFqn)) {
            return sourceRoot;
        }
        return WriteCommandAction.runWriteCommandAction(sourceRoot.getProject(), (Computable<PsiDirectory>) () -> findOrCreatePackageDirectoryWriteLockAware(sourceRoot, packageFqn));
    }

    @NotNull
    @RequiresWriteLock
    public static PsiDirectory findOrCreatePackageDirectoryWriteLockAware(@NotNull PsiDirectory sourceRoot, @NotNull String packageFqn) {
        ThreadingAssertions.assertWriteAccess();
        // Blank segments are skipped, so "com..example." walks [com, example]. Existing
        // subdirectories are reused and only missing ones are created, so repeating a call creates
        // nothing new.
        List<String> parts = Arrays.stream(packageFqn.split("\\."))
                .filter(StringUtils::isNotBlank)
                .toList();
        PsiDirectory directory = sourceRoot;
        for (String part : parts) {
            PsiDirectory nextDir = directory.findSubdirectory(part);
            if (nextDir == null) {
                nextDir = directory.createSubdirectory(part);
            }
            directory = nextDir;
        }
        return directory;
    }
}
