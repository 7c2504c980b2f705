// Stand-in for the duplicates plug-in's settings: index and inspection options, kept in the application's properties
// under each settings object's key, and the plug-in's message bundle.
package com.jetbrains.clones.configuration

import com.intellij.DynamicBundle
import com.intellij.ide.util.PropertiesComponent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

interface DuplicateIndexConfiguration {
  var windowSize: Int
  var isEnabled: Boolean
}

interface DuplicateInspectionConfiguration {
  var minBlockSize: Int
}

/** Settings whose properties are stored as "key.property". */
abstract class PersistentIdeaSettings(val key: String)

class IntProperty(private val default: Int) : ReadWriteProperty<PersistentIdeaSettings, Int> {
  override fun getValue(thisRef: PersistentIdeaSettings, property: KProperty<*>): Int =
    PropertiesComponent.getInstance().getValue(thisRef.key + "." + property.name)?.toIntOrNull() ?: default

  override fun setValue(thisRef: PersistentIdeaSettings, property: KProperty<*>, value: Int) =
    PropertiesComponent.getInstance().setValue(thisRef.key + "." + property.name, value.toString(), default.toString())
}

class BooleanProperty(private val default: Boolean) : ReadWriteProperty<PersistentIdeaSettings, Boolean> {
  override fun getValue(thisRef: PersistentIdeaSettings, property: KProperty<*>): Boolean =
    PropertiesComponent.getInstance().getBoolean(thisRef.key + "." + property.name, default)

  override fun setValue(thisRef: PersistentIdeaSettings, property: KProperty<*>, value: Boolean) =
    PropertiesComponent.getInstance().setValue(thisRef.key + "." + property.name, value.toString(), default.toString())
}

object DuplicatesBundle {
  private val bundle = DynamicBundle(DuplicatesBundle::class.java, "messages.DuplicatesBundle")

  fun getMessage(key: String, vararg params: Any): String = bundle.getMessage(key, *params)
}
