/*
 * Helpers for project files: resolving slash or backslash paths against virtual folders, finding
 * the source root that holds a file, writing text to disk through java.io, and collecting source
 * roots module by module. getRelativePathToSourceRoot relies on findSourceRoot, which relies on
 * getAllSourceRoots, getProjectSourceRoots and getModuleSourceRoots in turn. The saveContent
 * overloads all delegate to the charset version, defaulting to UTF-8 and no project. A project is
 * needed for new files to be scheduled for synchronization.
 */
package com.intellij.jpa.jpb.model.core.util;

import com.intellij.diff.util.DiffUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.ProjectScope;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes;
import org.jetbrains.jps.model.java.JavaResourceRootType;
import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public class JpbVfsUtil {

    @Nullable
    public static VirtualFile findRelativeFile(@Nullable VirtualFile base, @NotNull String path) {
        // Backslashes become slashes before splitting, so "a\\b/c.txt" is looked up as segments
        // [a, b, c.txt].
        return VfsUtil.findRelativeFile(base, path.replace('\\', '/').split("/"));
    }

    @Nullable
    public static String getRelativePathToSourceRoot(Project project, @NotNull VirtualFile file, @Nullable String defaultValue) {
        // Resource roots count here. The default is returned when no root contains or equals the
        // file, or when no relative path can be computed.
        VirtualFile sourceRoot = JpbVfsUtil.findSourceRoot(file.getPath(), project, true);
        if (sourceRoot != null) {
            String path = VfsUtil.getRelativePath(file, sourceRoot);
            return path == null ? defaultValue : path;
        }
        return defaultValue;
    }

    public static File saveContent(@NotNull VirtualFile folder, @NotNull String path,
                                   @NotNull String content) throws IOException {
        return saveContent(folder, path, content, null);
    }


    public static File saveContent(@NotNull VirtualFile folder, @NotNull String path,
                                   @NotNull String content, @Nullable Project project) throws IOException {
        return saveContent(folder, path, content, StandardCharsets.UTF_8, project);
    }

    public static File saveContent(@NotNull VirtualFile folder, @NotNull String path,
                                   @NotNull String content, @NotNull Charset contentCharset,
                                   @Nullable Project project) throws IOException {
        // The folder must be writable or be made writable, otherwise an IOException is thrown
        // before anything is written.
        if (!folder.isWritable() && !DiffUtil.makeWritable(null, folder)) {
            throw new IOException("File is read-only: " + folder.getPresentableName());
        }
        path = path.replace('\\', '/');

        File folderFile = new File(folder.getPath());
        File ioFile = new File(folderFile, path);

        // An existing directory at the target path is rejected rather than written over.
        if (ioFile.isDirectory()) {
            throw new IOException("File '" + folder + "/" + path + "' is directory");
        }

        if (!ioFile.getParentFile().exists()) {
            ioFile.getParentFile().mkdirs();
        }

        // Existence is checked before writing, because the write creates the file. Only files that
        // did not exist before are scheduled for synchronization.
        boolean needSync = !ioFile.exists();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(ioFile), contentCharset)) {
            writer.write(content);
        }

        // The File is returned only when a new file was created and a project was given.
        // Overwriting an existing file, or passing no project, returns null even though the write
        // succeeded.
        if (needSync && project != null) {
            IoFileSynchronizationHelper.getInstance(project).scheduleSynchronization(ioFile);

            return ioFile;
        }

        return null;
    }

    public static String readString(VirtualFile file) {
        try {
            // The bytes are always decoded as UTF-8, whatever charset the file uses, and an
            // IOException is rethrown unchecked.
            return new String(VfsUtil.loadBytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isProjectFile(PsiElement element) {
        // The check is made on the virtual file of the file that contains the element's original
        // element.
        return isProjectFile(element.getProject(),
                element.getOriginalElement().getContainingFile().getVirtualFile());
    }

    public static boolean isProjectFile(Project project, VirtualFile virtualFile) {
        return ProjectScope.getProjectScope(project).accept(virtualFile);
    }

    @Nullable
    public static VirtualFile findSourceRoot(String childPath, Project project, boolean withResource) {
        // A root matches when it is a strict ancestor of the path or equal to it. Roots are tried
        // in module order, so with nested roots the one listed first wins.
        return StreamEx.of(getAllSourceRoots(project, withResource))
                .findFirst(pr -> FileUtil.isAncestor(pr.getPath(), childPath, true)
                        || FileUtil.pathsEqual(pr.getPath(), childPath))
                .orElse(null);
    }

    public static List<VirtualFile> getAllSourceRoots(Project project, boolean withResources) {
        Set<JpsModuleSourceRootType<?>> rootTypes = new HashSet<>();
        if (withResources) {
            rootTypes.add(JavaResourceRootType.RESOURCE);
        }
        // Java source and test source root types are always included, and resource roots only when
        // requested.
        rootTypes.addAll(JavaModuleSourceRootTypes.SOURCES);
        return JpbVfsUtil.getProjectSourceRoots(project, rootTypes);
    }

    public static List<VirtualFile> getProjectSourceRoots(Project project,
                                                          @NotNull Set<JpsModuleSourceRootType<?>> rootTypes) {
        @NotNull
        List<VirtualFile> projectSourceRoots = new ArrayList<>();
        ModuleManager moduleManager = ModuleManager.getInstance(project);
        // Roots are concatenated module by module in the manager's order, with no deduplication.
        for (Module module : moduleManager.getModules()) {
            projectSourceRoots.addAll(JpbVfsUtil.getModuleSourceRoots(module, rootTypes));
        }
        return projectSourceRoots;
    }

    public static List<VirtualFile> getModuleSourceRoots(Module module, @NotNull Set<JpsModuleSourceRootType<?>> rootTypes) {
        return ModuleRootManager.getInstance(module).getSourceRoots(rootTypes);
    }
}
