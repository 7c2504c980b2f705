/*
 * Builds the table columns shown for containers. Each column is a string-valued descriptor made by
 * one shared helper, which fixes the type, the comparator, an ascending default order and a
 * fallback for null values. Counts and booleans are turned into text, and age is computed from the
 * creation time whenever a value is read.
 */
@file:JvmName("KubernetesContainerServiceViewDescriptorKt")

package com.intellij.kubernetes.view

import com.intellij.ide.util.treeView.FileNameComparator
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper.ColumnDescriptor
import java.time.Duration
import java.time.OffsetDateTime
import javax.swing.SortOrder

fun getColumnDescriptors(apiModel: KubernetesApiModel): List<KubernetesResourceMapper.ColumnDescriptor<KubernetesContainerObject, *>> {
    return listOfNotNull(
        addNameField(),
        addImageField(),
        addRestartCountField(),
        addReadyStatusField(),
        addAgeField(),
        addContainerIDField(),
        addStartedField()
    )
}

private fun addNameField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField(KubernetesBundle.message("KubernetesResourceMapper.nameField.name")) { it.name }
}

/**
 * Every column goes through this helper, and a null from value becomes Unknown, so getValue never
 * yields null. Sorting runs the file-name comparator on the text, not on the underlying number or
 * boolean.
 */
private fun addStringField(
    name: String,
    value: (KubernetesContainerObject) -> String?): ColumnDescriptor<KubernetesContainerObject, String> {
    return ColumnDescriptor(
        name = name,
        type = String::class,
        comparator = FileNameComparator.getInstance(),
        defaultSortOrder = SortOrder.ASCENDING,
        getValue = { value(this) ?: "Unknown" }
    )
}

private fun addImageField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField("Image") { it.image }
}


private fun addRestartCountField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField(KubernetesBundle.message("KubernetesResourceMapper.v1container.restart.count")) { it.restartCount.toString()}
}
private fun addReadyStatusField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField("Ready") { it.isReady.toString()}
}
private fun addAgeField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField(KubernetesBundle.message("KubernetesResourceMapper.ageField.name")) { calculateAge(it.metadata?.creationTimestamp)}
}

/**
 * Helper function to calculate age
 */
private fun calculateAge(creationTimestamp: OffsetDateTime?): String {
    // A missing creation time gives Unknown instead of an age.
    if (creationTimestamp == null) return "Unknown"
    // The age is measured against the current clock on each call, so the text changes as time
    // passes, and seconds are dropped. For example, 27 hours 5 minutes gives 1 day, 27 % 24 = 3
    // hours and 1625 % 60 = 5 minutes, so the result is 1d 3h 5m.
    val duration = Duration.between(creationTimestamp, OffsetDateTime.now())
    return String.format("%dd %dh %dm", duration.toDays(), duration.toHours() % 24, duration.toMinutes() % 60)
}


private fun addContainerIDField(): ColumnDescriptor<KubernetesContainerObject, String> {
    // A null ID becomes Not Available here, so the helper's Unknown fallback never applies to this
    // column.
    return addStringField("Container ID") { it.containerId ?: "Not Available" }
}
private fun addStartedField(): ColumnDescriptor<KubernetesContainerObject, String> {
    return addStringField("Started") { it.started.toString()}
}
