// Stand-in for the Kotlin plug-in's KtStubElementTypes: the element types of Kotlin PSI, constants among them.
package org.jetbrains.kotlin.psi.stubs.elements;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.kotlin.idea.KotlinLanguage;

public final class KtStubElementTypes {
  public static final IElementType NULL = new IElementType("NULL", KotlinLanguage.INSTANCE);
  public static final IElementType BOOLEAN_CONSTANT = new IElementType("BOOLEAN_CONSTANT", KotlinLanguage.INSTANCE);
  public static final IElementType FLOAT_CONSTANT = new IElementType("FLOAT_CONSTANT", KotlinLanguage.INSTANCE);
  public static final IElementType CHARACTER_CONSTANT = new IElementType("CHARACTER_CONSTANT", KotlinLanguage.INSTANCE);
  public static final IElementType INTEGER_CONSTANT = new IElementType("INTEGER_CONSTANT", KotlinLanguage.INSTANCE);

  private KtStubElementTypes() { }
}
