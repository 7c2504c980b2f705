/*
 * A lightweight synthetic variable for Thymeleaf expressions that carries a name, a type and the
 * PSI element it navigates to, and shows itself with the platform variable icon. The base builder
 * receives the same three values, and the class also keeps its own copies so that equality and
 * hashing compare by value rather than by identity.
 */
package com.intellij.thymeleaf.lang.support.beans;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightVariableBuilder;
import com.intellij.thymeleaf.lang.support.ThymeleafElementProcessor;
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThymeleafVariable extends LightVariableBuilder implements ThymeleafExpressionVariable, ItemPresentation {

    @NotNull
    private final String myName;

    @NotNull
    private final PsiType myType;

    @NotNull
    private final PsiElement myElement;

    public ThymeleafVariable(@NotNull String name, @NotNull PsiType type, @NotNull PsiElement navigationElement) {
        super(name, type, navigationElement);
        myElement = navigationElement;
        myType = type;
        myName = name;
    }

    @Override
    public String getPresentableText() {
        return getName();
    }

    @Override
    public @NotNull PsiElement getNavigationElement() {
        return super.getNavigationElement();
    }

    @Override
    public @Nullable Icon getIcon(boolean open) {
        return IconManager.getInstance().getPlatformIcon(PlatformIcons.Variable);
    }

    @Override
    public boolean processDeclarations(@NotNull ThymeleafElementProcessor processor) {
        // Returns true without touching the processor, so this variable adds no nested
        // declarations.
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Equal only when element, name and type all match. Because the check uses instanceof, a
        // subclass instance can also compare equal.
        if (o instanceof ThymeleafVariable other) {
            if (!myElement.equals(other.myElement)) return false;
            if (!myName.equals(other.myName)) return false;
            if (!myType.equals(other.myType)) return false;
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals checks, using the usual multiply-by-31 mix,
        // so equal variables always hash alike.
        int result = myName.hashCode();
        result = 31 * result + myType.hashCode();
        result = 31 * result + myElement.hashCode();
        return result;
    }
}
