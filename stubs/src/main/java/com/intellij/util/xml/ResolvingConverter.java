// Stand-in for the host platform's ResolvingConverter: a converter that resolves text to one of its variants.
package com.intellij.util.xml;

import java.util.Collection;

public abstract class ResolvingConverter<T> extends Converter<T> {
  public abstract Collection<? extends T> getVariants(ConvertContext context);
}
