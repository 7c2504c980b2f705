/*
 * Writes Liquibase changelogs into JSON PSI inside one named write command. Property entries built
 * from XML property tags go to the front of the "databaseChangeLog" array. For an existing file,
 * the new file's array entries are then appended and the file is reformatted; otherwise the new
 * file is stored. Lookup helpers find or create the top-level object and its array, using the
 * shared generator. The addChild overloads place commas by hand around every insertion.
 */
package com.intellij.liquibase.common

import com.intellij.json.JsonLanguage
import com.intellij.json.psi.JsonArray
import com.intellij.json.psi.JsonElement
import com.intellij.json.psi.JsonElementGenerator
import com.intellij.json.psi.JsonFile
import com.intellij.json.psi.JsonObject
import com.intellij.json.psi.JsonProperty
import com.intellij.json.psi.JsonPsiUtil
import com.intellij.liquibase.common.gui.ChangeLogModel
import com.intellij.liquibase.common.gui.IncludeInfo
import com.intellij.liquibase.common.msg.LiquibaseResourceBundle
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileFactory
import com.intellij.psi.xml.XmlTag
import liquibase.serializer.ChangeLogSerializer
import liquibase.serializer.core.json.JsonChangeLogSerializer

@Suppress("SameParameterValue")
class JsonChangeLogWriter(project: Project) : ChangeLogDeserializerWriter(project) {

    override fun supportedFileType(): LiquibaseFileType {
        return LiquibaseFileType.JSON
    }

    override fun getChangeLogSerializer(): ChangeLogSerializer = JsonChangeLogSerializer()

    override fun writeToFile(
            existingFile: PsiFile?, changeLogModel: ChangeLogModel, newFile: PsiFile,
            propertyTags: List<XmlTag>, changeSource: String
    ): ChangeLogCreationResult<*> {
        val result = JsonChangeLogCreationResult()
        val writeCommandAction = WriteCommandAction.writeCommandAction(project)
        return writeCommandAction.withName(LiquibaseResourceBundle.message("command.name.writing.changelog.file"))
                .compute<JsonChangeLogCreationResult, RuntimeException> {
                    // Each property tag from the collection values returned for the change source
                    // becomes a standalone JSON object. They are built before either branch, so
                    // both branches receive the same list.
                    val properties = getExistingPropertyTags(propertyTags, changeSource)
                            .flatMap { tags -> tags.value }
                            .map { tag ->
                                val propertyModel: PropertyModel = tag.getPropertyModel()
                                toPropertyNode(propertyModel)
                            }
                    // Properties are prepended before changesets are appended, so properties end
                    // up at the front and new changesets at the end. Casting a non-JSON file
                    // throws ClassCastException.
                    val jsonFile: JsonFile? = if (existingFile != null) {
                        existingFile as JsonFile
                        addProperties(properties, existingFile)
                        addChangeSetsToExistingFile(newFile as JsonFile, existingFile)
                        // If reformatting yields something that is not a JsonFile, the result
                        // carries a null file.
                        existingFile.reformat() as? JsonFile
                    } else {
                        addProperties(properties, newFile as JsonFile)
                        storeFile(changeLogModel, newFile) as? JsonFile
                    }
                    result.file = jsonFile
                    return@compute result
                }
    }

    override fun createFileFromContent(changeLogModel: ChangeLogModel, content: String): PsiFile {
        return PsiFileFactory.getInstance(project)
                .createFileFromText(changeLogModel.fileName + ".json", JsonLanguage.INSTANCE, content)
    }

    /**
     * Drops the first two opening braces and the last two closing braces, then re-wraps the text.
     * For example, {"databaseChangeLog":[{"changeSet":{"id":"1"}}]} becomes
     * {"changeSet":{"id":"1"}}. Text with no brace is kept whole by substringAfter.
     */
    override fun unwrapChangesetFromChangelog(changelogText: String): String =
            changelogText.substringAfter("{")
                    .substringAfter("{")
                    .substringBeforeLast("}")
                    .substringBeforeLast("}")
                    .trimIndent()
                    .trim()
                    .let { "{$it}" }

    /**
     * Same approach four levels deep. For example,
     * {"databaseChangeLog":[{"changeSet":{"changes":[{"createTable":{}}]}}]} becomes
     * {"createTable":{}}.
     */
    override fun unwrapChangeFromChangelog(changelogText: String): String =
            changelogText.substringAfter("{")
                    .substringAfter("{")
                    .substringAfter("{")
                    .substringAfter("{")
                    .substringBeforeLast("}")
                    .substringBeforeLast("}")
                    .substringBeforeLast("}")
                    .substringBeforeLast("}")
                    .trimIndent()
                    .trim()
                    .let { "{$it}" }

    /**
     * Each object is inserted right after the array's first child, so input order is reversed: [a,
     * b] ends up as b, a.
     */
    private fun addProperties(objects: List<JsonObject>, file: JsonFile) {
        val jsonArray = getChangeLogArrayValue(file)
        objects.forEach { property: JsonObject -> addChild(jsonArray!!, property, true) }
    }

    /**
     * The source array is never created; if it is missing, nothing is copied. The target array is
     * created when absent.
     */
    private fun addChangeSetsToExistingFile(from: JsonFile, to: JsonFile) {
        val fromArray = getChangeLogArrayValue(from, false)
        val toArray = getChangeLogArrayValue(to)!!
        fromArray?.valueList?.forEach { addChild(toArray, it, false) }
    }

    /**
     * With create=false and no top-level value, this returns null. A top-level value that is not
     * an object makes the cast throw.
     */
    private fun getChangeLogArrayValue(file: JsonFile, create: Boolean = true): JsonArray? {
        var topLevelValue = file.topLevelValue as JsonObject?
        if (topLevelValue == null && create) {
            topLevelValue = generator.createObject("\"databaseChangeLog\": []")
                    .let { file.add(it) as JsonObject }
        }
        val databaseChangeLog = topLevelValue
                ?.findProperty("databaseChangeLog")
                ?: (if (create) {
                    // A created "databaseChangeLog" property is placed first among the object's
                    // properties.
                    generator.createProperty("databaseChangeLog", "[]")
                            .let { addChild(topLevelValue!!, it, true) }
                            .let { it as? JsonProperty }
                } else {
                    null
                })
        return databaseChangeLog?.value as? JsonArray
    }

    /**
     * The name and value are pasted into the JSON text as they are. The optional dbms entry is
     * added to the inner object. The returned object is rebuilt from the text, giving {"property":
     * {...}}.
     */
    private fun toPropertyNode(propertyModel: PropertyModel): JsonObject {
        var property: JsonProperty = generator.createProperty(
                "property", """
            {
                "name": "${propertyModel.name}",
                "value": "${propertyModel.value}"
            }
        """.trimIndent()
        )
        if (propertyModel.dmbs != null) {
            val value = property.value as JsonObject
            JsonPsiUtil.addProperty(value, generator.createProperty("dbms", "\"" + propertyModel.dmbs + "\""), false)
        }
        return generator.createObject(property.text)
    }

    private fun addChild(array: JsonArray, property: JsonElement, first: Boolean): PsiElement {
        return addChild(array, property, first) { _ -> array.valueList }
    }

    private fun addChild(obj: JsonObject, property: JsonElement, first: Boolean): PsiElement {
        return addChild(obj, property, first) { _ -> obj.propertyList }
    }

    /**
     * With first=false and at least one existing item, the element goes after the last item,
     * preceded by a comma. Otherwise it goes right after the parent's first child, followed by a
     * comma only if items already existed. This includes first=false on an empty parent.
     */
    private fun addChild(parent: JsonElement, property: JsonElement,
                         first: Boolean, itemsGetter: (JsonElement) -> List<PsiElement>): PsiElement {
        val propertyList = itemsGetter(parent)
        if (!first) {
            propertyList.lastOrNull()?.let {
                val addedProperty = parent.addAfter(property, it)
                parent.addBefore(JsonElementGenerator(parent.project).createComma(), addedProperty)
                return addedProperty
            }
        }

        val addedProperty = parent.addAfter(property, parent.firstChild)
        if (propertyList.isNotEmpty()) {
            parent.addAfter(JsonElementGenerator(parent.project).createComma(), addedProperty)
        }
        return addedProperty
    }


    /**
     * Shared by the helper methods to build properties, objects and wrappers.
     */
    val generator = JsonElementGenerator(project)

    /**
     * Mutable holder filled by writeToFile; includeInfo is never set here.
     */
    class JsonChangeLogCreationResult(override var file: JsonFile? = null,
                                      override var includeInfo: IncludeInfo? = null) : ChangeLogCreationResult<JsonFile>
}
