/*
 * Interface for nullable text, tooltip, action and label strings, with a factory that chooses
 * between a shared empty provider and a pair provider. getFirstText gets its value by reflectively
 * calling a method on the provider itself.
 */
package com.intellij.ide.placeholder;

import com.jetbrains.codeWithMe.model.MemberLookup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.Nullable;

public interface TextProvider {
  public @Nullable String getText();
  public @Nullable String getTooltip(long key);
  public @Nullable String getAction(long key);

  public default @Nullable String getFirstText(short keyHigh, char keyMiddle, int keyLow) {
    try {
      // Packs the short into bits 48-63, the char into bits 32-47 and the zero-extended int into
      // bits 0-31.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      Object[] args = MemberLookup.args(key ^ 0xa420910b4L);
      Method method = MemberLookup.method(-8032760619171130588L, key);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public @Nullable String getLabel(long key);
  final static TextProvider EMPTY = new EmptyTextProvider();

  public static TextProvider create(final String newText, final long key, final String tooltip) {
    if (key > 0) {
      // With a positive key either string is enough for a PairTextProvider; otherwise newText must
      // be non-null, so key 0 with only a tooltip gives EMPTY while key 1 gives a pair.
      return newText != null || tooltip != null ? new PairTextProvider(tooltip, newText) : EMPTY;
    }
    if (newText != null) {
      return new PairTextProvider(tooltip, newText);
    }
    return EMPTY;
  }

  // passes checked exceptions of the reflective call through unchanged
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
