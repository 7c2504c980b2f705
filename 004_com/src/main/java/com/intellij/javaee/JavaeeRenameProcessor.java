/*
 * Renames elements that the field refactoring support maps to a model element, redirecting the
 * rename to that model element's identifying PSI element. substituteElementToRename runs first and
 * stores the element the user started from on the substitute under a user-data key, and
 * createRenameDialog and prepareRenaming read that key back. When the original is present,
 * prepareRenaming adds the model element's accessors to the rename set. In-place rename is turned
 * off, so renames go through the dialog.
 */
package com.intellij.javaee;

import com.intellij.jam.model.common.CommonModelElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.codeStyle.NameUtil;
import com.intellij.psi.search.SearchScope;
import com.intellij.refactoring.rename.RenameDialog;
import com.intellij.refactoring.rename.RenamePsiElementProcessor;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JavaeeRenameProcessor<T extends CommonModelElement> extends RenamePsiElementProcessor {
  /**
   * Set on the substitute element to remember where the rename started; all three rename hooks
   * below read or write it.
   */
  private static final Key<PsiElement> ORIGINAL_PSI_ELEMENT = Key.create("ORIGINAL_PSI_ELEMENT");

  private final JavaeeFieldRefactoringSupport<T> myRefactoringSupport;

  protected JavaeeRenameProcessor(JavaeeFieldRefactoringSupport<T> refactoringSupport) {
    myRefactoringSupport = refactoringSupport;
  }

  @Override
  public boolean canProcessElement(@NotNull PsiElement element) {
    // A null mapping means this processor does not handle the element.
    return myRefactoringSupport.getModelElement(element) != null;
  }

  @Override
  public @NotNull RenameDialog createRenameDialog(@NotNull Project project, @NotNull PsiElement element, PsiElement nameSuggestionContext, Editor editor) {
    // Relies on substituteElementToRename having run first; without the stored original this
    // throws NullPointerException.
    PsiElement originalElement = Objects.requireNonNull(element.getUserData(ORIGINAL_PSI_ELEMENT));

    final T modelElement = Objects.requireNonNull(myRefactoringSupport.getModelElement(element));
    // The user's answer picks the dialog: a custom one for the substitute element, or the platform
    // dialog for the original element.
    final boolean takeAccessorsIntoAccount = myRefactoringSupport.askUserIfAccessorsShouldBeTakenIntoAccount(modelElement, originalElement);
    if (takeAccessorsIntoAccount) {
      // Dialog for the substitute element with no help button, comment search off and
      // text-occurrence search on.
      return new RenameDialog(project, element, null, null) {
        @Override
        protected boolean hasHelpAction() {
          return false;
        }

        @Override
        protected boolean isToSearchInCommentsForRename() {
          return false;
        }

        @Override
        protected boolean isToSearchForTextOccurrencesForRename() {
          return true;
        }
      };
    }
    else {
      return super.createRenameDialog(project, originalElement, nameSuggestionContext, editor);
    }
  }

  @Override
  public PsiElement substituteElementToRename(@NotNull PsiElement element, @Nullable Editor editor) {
    T modelElement = Objects.requireNonNull(myRefactoringSupport.getModelElement(element));
    PsiElement substitute = Objects.requireNonNull(modelElement.getIdentifyingPsiElement());
    // Stored on the substitute so later hooks can find the starting element; a later substitution
    // onto the same element overwrites it.
    substitute.putUserData(ORIGINAL_PSI_ELEMENT, element);
    return substitute;
  }

  @Override
  public void prepareRenaming(@NotNull PsiElement element, @NotNull String newName, @NotNull final Map<PsiElement, String> allRenames,
                              @NotNull SearchScope scope) {
    PsiElement originalElement = element.getUserData(ORIGINAL_PSI_ELEMENT);
    // Without a stored original, the element was not reached through substitution, so no accessors
    // are added.
    if (originalElement == null) {
      return;
    }

    T modelElement = Objects.requireNonNull(myRefactoringSupport.getModelElement(element));

    for (PsiElement accessor : myRefactoringSupport.getAccessors(modelElement)) {
      if (accessor instanceof PsiMethod psiMethod) {
        // Keeps the accessor's first name word: if getFooBar is renamed to baz, nameToWords yields
        // get first, so the new name is getBaz.
        final String prefix = NameUtil.nameToWords(psiMethod.getName())[0];
        allRenames.put(accessor, prefix + StringUtil.capitalize(newName));
      } else if (accessor instanceof PsiField) {
        allRenames.put(accessor, newName);
      } else  {
        // Accessors must be methods or fields; the message shows the renamed element, not the
        // accessor.
        throw new AssertionError("Invalid accessor: " + element);
      }
    }
  }

  @Override
  public boolean isInplaceRenameSupported() {
    return false;
  }
}
