package com.intellij.quarkus.config

import com.intellij.microservices.jvm.config.RelaxedNames
import com.intellij.psi.PsiMethod
import com.intellij.quarkus.config.smallrye.SmallRyeConfigMapping
import com.intellij.quarkus.config.smallrye.SmallRyeConfigUtils
import java.util.Locale

/**
 * How the methods of a config mapping become key names: `maxPoolSize` gives `max-pool-size`,
 * `max_pool_size` or `maxPoolSize`; a name given by annotation is taken as it is.
 */
enum class QsConfigNamingStrategy {
  KEBAB_CASE {
    // Locale.ROOT keeps lowercasing the same in every user locale. Example: maxPoolSize gives
    // max-pool-size.
    override fun convert(name: String): String = RelaxedNames.camelCaseToHyphen(name).lowercase(Locale.ROOT)
  },
  SNAKE_CASE {
    // The kebab form with hyphens swapped: maxPoolSize gives max_pool_size.
    override fun convert(name: String): String = RelaxedNames.camelCaseToHyphen(name).lowercase(Locale.ROOT).replace('-', '_')
  },
  VERBATIM {
    override fun convert(name: String): String = name
  };

  protected abstract fun convert(name: String): String

  /**
   * A non-null name from SmallRyeConfigUtils.getName is used unconverted; only otherwise does the
   * strategy apply.
   */
  fun provideName(method: PsiMethod): String = SmallRyeConfigUtils.getName(method) ?: convert(method.name)

  companion object {
    /** The mapping's strategy; kebab case when it sets none. */
    fun fromSmallRyeStrategy(strategy: SmallRyeConfigMapping.NamingStrategy?): QsConfigNamingStrategy = when (strategy) {
      SmallRyeConfigMapping.NamingStrategy.VERBATIM -> VERBATIM
      SmallRyeConfigMapping.NamingStrategy.SNAKE_CASE -> SNAKE_CASE
      SmallRyeConfigMapping.NamingStrategy.KEBAB_CASE, null -> KEBAB_CASE
    }
  }
}
