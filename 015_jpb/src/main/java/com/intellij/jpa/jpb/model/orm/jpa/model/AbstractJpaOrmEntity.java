package com.intellij.jpa.jpb.model.orm.jpa.model;

import com.intellij.jpa.jpb.model.orm.jpa.JpaOrmFramework;
import com.intellij.jpa.jpb.model.orm.model.OrmEntity;
import com.intellij.jpa.jpb.model.orm.model.OrmFramework;
import org.jetbrains.annotations.NotNull;

/** Base for JPA entities; embeddables and mapped superclasses are shown and searched differently. */
public abstract class AbstractJpaOrmEntity implements OrmEntity {
  @Override
  public @NotNull OrmFramework getOrmFramework() {
    // Always the JPA framework; subclasses only tell which kind of class they wrap.
    return JpaOrmFramework.INSTANCE;
  }

  public abstract boolean isEmbeddable();

  public abstract boolean isMappedSuperclass();
}
