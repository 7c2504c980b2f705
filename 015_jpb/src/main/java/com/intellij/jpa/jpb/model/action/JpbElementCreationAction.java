/*
 * Base for IDE actions that create new elements in a target directory: performing the action
 * resolves a directory, passes it to the subclass's createElements, then selects whatever was
 * created in the IDE view. The directory comes first from the event context: the IDE view, then
 * the PSI element's file, then the editor's file, then the selected virtual files. When that gives
 * nothing writable under a suitable source root, it falls back to a Spring Boot application
 * class's directory, then a persistence unit's default directory, then the first module source
 * root. customUpdate decides visibility on its own, from the action place, the view's directories
 * or the event's element data.
 */
package com.intellij.jpa.jpb.model.action;

import com.intellij.ide.IdeView;
import com.intellij.jpa.jpb.model.action.creation.EventDataProviderEP;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.jpa.jpb.model.core.notifydialog.HNotificationManager;
import com.intellij.jpa.jpb.model.orm.ep.OrmUnitsProvider;
import com.intellij.jpa.jpb.model.orm.model.OrmUnit;
import com.intellij.jpa.jpb.model.service.BeanService;
import com.intellij.jpa.jpb.model.util.JpaUtils;
import com.intellij.openapi.actionSystem.ActionUpdateThread;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.application.WriteActionAware;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.JavaProjectRootsUtil;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.sequences.Sequence;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaModuleSourceRootTypes;

public abstract class JpbElementCreationAction extends JpbProjectAction implements WriteActionAware {

  @NotNull
  @Override
  public ActionUpdateThread getActionUpdateThread() {
    // Update runs on a background thread, so customUpdate may read PSI and project indexes there.
    return ActionUpdateThread.BGT;
  }

  @Override
  protected void doActionPerformed(@NotNull final AnActionEvent e, @NotNull Project project) {

    final PsiDirectory dir = getDir(project, e);
    // Without a target directory nothing is created; when the project has no modules,
    // foundPackageForCreation has already notified the user.
    if (dir == null) return;

    final PsiElement[] newElements = createElements(project, e, dir);

    afterCreation(e, newElements);
  }

  protected @Nullable PsiDirectory getDir(@NotNull Project project, @NotNull AnActionEvent e) {
    PsiDirectory dir = findDirByActionDataElement(project, e);

    // The fallback search runs when the context gives no directory, a read-only one, or one
    // outside every suitable destination source root.
    if (dir == null || !dir.isWritable() || !isFromSourceRoot(dir))
      dir = foundPackageForCreation(project, e);
    return dir;
  }

  @Nullable
  protected PsiDirectory findDirByActionDataElement(@NotNull Project project, @NotNull AnActionEvent e) {
    final IdeView view = e.getData(LangDataKeys.IDE_VIEW);
    PsiDirectory dir = null;
    if (view != null) {
      // The view supplies its directory, or may ask the user to choose among several.
      dir = view.getOrChooseDirectory();
    }

    // Context sources are tried in a fixed order: view, the PSI element's file directory, the
    // editor file's directory, then selected virtual files.
    if (dir == null) {
      final PsiElement psiElement = e.getData(CommonDataKeys.PSI_ELEMENT);
      if (psiElement != null && psiElement.getContainingFile() != null) {
        dir = psiElement.getContainingFile().getContainingDirectory();
      }
    }

    if (dir == null) {
      final Editor editor = e.getData(CommonDataKeys.EDITOR);
      final PsiFile editorFile = editor == null ? null : PsiUtilBase.getPsiFileInEditor(editor, project);
      if (editorFile != null) {
        dir = editorFile.getContainingDirectory();
      }
    }
    if (dir == null) {
      VirtualFile[] virtualFiles = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY);
      if (virtualFiles != null) {
        for (VirtualFile virtualFile : virtualFiles) {
          // A selected file contributes its parent, a selected directory itself; the first entry
          // that maps to a PSI directory wins, and if none map, null is returned.
          VirtualFile directoryVf = virtualFile.isDirectory() ? virtualFile : virtualFile.getParent();
          dir = directoryVf == null ? null : PsiManager.getInstance(project).findDirectory(directoryVf);
          if (dir != null) return dir;
        }
      }
    }
    return dir;
  }

  private static boolean isFromSourceRoot(PsiDirectory dir) {
    final List<VirtualFile> sourceRoots = JavaProjectRootsUtil.getSuitableDestinationSourceRoots(dir.getProject());
    final VirtualFile vFile = dir.getVirtualFile();
    // isAncestor is called non-strictly, so a directory that is itself a source root also counts.
    return ContainerUtil.or(sourceRoots, root -> VfsUtilCore.isAncestor(root, vFile, false));
  }

  protected @Nullable PsiDirectory foundPackageForCreation(@NotNull Project project, @NotNull AnActionEvent e) {
    // Fallback priority is Spring Boot application directory, then persistence unit default
    // directory, then module source roots.
    if (JpaUtils.isSpringBootProject(project)) {
      PsiDirectory bootClassDir = findSpringBootDir(project);
      if (bootClassDir != null) return bootClassDir;
    }
    if (JpaUtils.isJpaProject(project, null)) {
      PsiDirectory foundDir = findPersistenceUnitDir(project, e);
      if (foundDir != null) return foundDir;
    }
    Module[] modules = ModuleManager.getInstance(project).getModules();
    // With no modules there is nowhere to create, so the user is told to select a directory and
    // null is returned.
    if (modules.length == 0) {
      HNotificationManager.getInstance(project).showNotification(JpaModelBundle.message("notification.title.project.not.contains.modules"),
                                                                 JpaModelBundle.message("notification.content.please.select.directory.for.create.action"));
      return null;
    }
    for (Module module : modules) {
      // Passing false leaves out test source roots; modules and roots are scanned in the order
      // given and the first root that resolves to a PSI directory is used.
      VirtualFile[] sourceRoots = ModuleRootManager.getInstance(module).getSourceRoots(false);
      for (VirtualFile root : sourceRoots) {
        PsiDirectory dir = PsiManager.getInstance(project).findDirectory(root);
        if (dir != null) return dir;
      }
    }
    return null;
  }

  private static @Nullable PsiDirectory findSpringBootDir(@NotNull Project project) {
    Sequence<PsiClass> bootApplicationClasses =
      BeanService.getInstance(project).collectSpringBootApplications(GlobalSearchScope.allScope(project));
    // Only the directory of the first collected boot application class that lives in a file with a
    // directory is used.
    return StreamEx.of(bootApplicationClasses.iterator())
      .map(psiClass -> {
        PsiFile containingFile = psiClass.getContainingFile();
        return containingFile == null ? null : containingFile.getContainingDirectory();
      })
      .nonNull()
      .findFirst()
      .orElse(null);
  }

  private static @Nullable PsiDirectory findPersistenceUnitDir(@NotNull Project project, @NotNull AnActionEvent e) {
    // Units come from a HashSet, so when several units have default directories, which one is
    // picked is not fixed by insertion order.
    return getPersistenceUnits(project, e)
      .stream()
      .map(it -> it.getDefaultDirectory())
      .filter(it -> it != null)
      .findFirst()
      .orElse(null);
  }

  /**
   * Collects destination source roots of the event's module, or of the whole project when there is
   * no module, and drops any inside test source content.
   */
  private static @NotNull List<VirtualFile> getSuitableSourceRoots(@NotNull Project project, @NotNull AnActionEvent e) {

    List<VirtualFile> sourceRoots = new ArrayList<>();
    final ProjectFileIndex projectFileIndex = ProjectRootManager.getInstance(project).getFileIndex();
    final Module module = e.getData(PlatformCoreDataKeys.MODULE);
    if (module != null) {
      JavaProjectRootsUtil.collectSuitableDestinationSourceRoots(module, sourceRoots);
    }
    else {
      sourceRoots = JavaProjectRootsUtil.getSuitableDestinationSourceRoots(project);
    }
    return StreamEx.of(sourceRoots).filter(path -> !projectFileIndex.isInTestSourceContent(path)).toList();
  }

  private static @NotNull Set<OrmUnit> getPersistenceUnits(@NotNull Project project, @NotNull AnActionEvent e) {

    final OrmUnit ormUnit = e.getData(StructureKeys.ORM_UNIT);

    // A unit carried by the event takes precedence and is the only candidate.
    if (ormUnit != null) return Set.of(ormUnit);

    OrmUnitsProvider provider = OrmUnitsProvider.Companion.getForProject(project);
    // Throws when the project has no units provider; otherwise units come from the event's module,
    // or from the whole project when no module is present.
    if (provider == null) throw new IllegalStateException();
    final Module module = e.getData(PlatformCoreDataKeys.MODULE);
    return module != null ? new HashSet<>(provider.getUnits(module)) : new HashSet<>(provider.getUnits(project));
  }

  /**
   * A null array and null entries are tolerated; an element that has become invalid is skipped so
   * the remaining ones still get selected.
   */
  protected void afterCreation(@NotNull AnActionEvent e, PsiElement @Nullable [] newElements) {
    if (newElements != null) {
      final IdeView view = e.getData(LangDataKeys.IDE_VIEW);
      if (view != null) {

        StreamEx.of(newElements).nonNull().forEachOrdered(newElement -> {
          try {
            view.selectElement(newElement);
          }
          catch (final PsiInvalidElementAccessException ignore) {
          }
        });
      }
    }
  }

  /**
   * Subclass hook that creates the elements in dir, which has already been resolved as described
   * above; it may return null when nothing was created.
   */
  protected @Nullable abstract PsiElement[] createElements(@NotNull final Project project, @NotNull final AnActionEvent e,
                                                           @NotNull final PsiDirectory dir);

  @Override
  public void customUpdate(@NotNull final AnActionEvent e, @NotNull Project project) {

    final Presentation presentation = e.getPresentation();

    // In global action places the action is always shown and enabled, without inspecting the
    // context.
    if (EventDataProviderEP.Companion.getAGGREGATOR().isGlobalActionPlace(e)) {
      presentation.setEnabledAndVisible(true);
      return;
    }

    final IdeView view = e.getData(LangDataKeys.IDE_VIEW);

    boolean validState = false;

    if (view != null) {
      final JavaDirectoryService directoryService = JavaDirectoryService.getInstance();
      final ProjectFileIndex rootManager = ProjectRootManager.getInstance(project).getFileIndex();
      // Enabled if any view directory lies under a Java production source root and maps to a
      // package; the loop does not stop early, but the result is the same.
      for (final PsiDirectory dir : view.getDirectories()) {
        if (rootManager.isUnderSourceRootOfType(dir.getVirtualFile(), JavaModuleSourceRootTypes.SOURCES) &&
            directoryService.getPackage(dir) != null) {
          validState = true;
        }
      }
    }
    else {
      // Without an IDE view, visibility depends on the selected element or the event's JPA data.
      validState = isNonIdeaViewVisibleAction(e);
    }
    presentation.setEnabledAndVisible(validState);
  }

  protected boolean isNonIdeaViewVisibleAction(@NotNull AnActionEvent e) {
    final PsiElement psiElement = e.getData(CommonDataKeys.PSI_ELEMENT);
    final PsiFile file = psiElement == null ? null : psiElement.getContainingFile();
    // For class-owning files, the action is visible only if the file declares at least one class.
    if (file instanceof PsiClassOwner) {

      final PsiClass nonNullPsiClass = StreamEx.of(((PsiClassOwner)file).getClasses()).findFirst().orElse(null);
      return nonNullPsiClass != null;
    }
    else {
      final Project project = e.getData(CommonDataKeys.PROJECT);

      // Without a project in the event, the action is hidden.
      if (project == null) {
        return false;
      }

      final EventDataProviderEP eventDataProvider = EventDataProviderEP.Companion.getAGGREGATOR();

      // Otherwise visible when the event yields an entity or a persistence unit.
      return eventDataProvider.getEntityPsi(e) != null || eventDataProvider.getPersistenceUnit(e) != null;
    }
  }
}
