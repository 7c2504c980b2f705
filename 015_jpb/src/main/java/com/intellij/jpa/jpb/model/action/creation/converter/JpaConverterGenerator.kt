package com.intellij.jpa.jpb.model.action.creation.converter

import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaClass
import com.intellij.jpa.jpb.model.model.SourceLanguage
import com.intellij.jpa.jpb.model.reference.TemplateHelper
import com.intellij.jpa.jpb.model.util.getPackage
import com.intellij.jpa.jpb.model.util.module
import com.intellij.openapi.command.WriteCommandAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassOwner
import com.intellij.psi.PsiFileFactory

/** Writes a JPA attribute converter class with empty conversion methods for the user to fill. */
@Service(Service.Level.PROJECT)
class JpaConverterGenerator(private val project: Project) {
    fun generate(info: JpaConverterCreationInfo): PsiClass? {
        val module = info.directory.module()
        val converterFqn = JpaClass.Converter.getFqn(project, module)
        val attributeConverterFqn = JpaClass.AttributeConverter.getFqn(project, module)
        // A directory outside any package gives an empty name, and then no package line is
        // written.
        val packageName = info.directory.getPackage().orEmpty()
        val helper = TemplateHelper.getInstance(project, info.language.language)
        // Without a helper for the language, the FQN goes into the text unchanged.
        val entityType = helper?.convertType(info.entityTypeFqn, project) ?: info.entityTypeFqn
        val dbType = helper?.convertType(info.dbTypeFqn, project) ?: info.dbTypeFqn
        // Appended straight after the annotation name, giving "@<converter FQN>(autoApply =
        // true)", or nothing when false.
        val autoApply = if (info.autoApply) "(autoApply = true)" else ""
        // The Kotlin text makes both type arguments nullable because both stub methods return
        // null. The Java text has no such marker.
        val text = if (info.language == SourceLanguage.KOTLIN) """
            ${if (packageName.isEmpty()) "" else "package $packageName\n"}
            @$converterFqn$autoApply
            class ${info.className} : $attributeConverterFqn<$entityType?, $dbType?> {
                override fun convertToDatabaseColumn(attribute: $entityType?): $dbType? = null

                override fun convertToEntityAttribute(dbData: $dbType?): $entityType? = null
            }
            """.trimIndent()
        else """
            ${if (packageName.isEmpty()) "" else "package $packageName;\n"}
            @$converterFqn$autoApply
            public class ${info.className} implements $attributeConverterFqn<$entityType, $dbType> {
                @Override
                public $dbType convertToDatabaseColumn($entityType attribute) {
                    return null;
                }

                @Override
                public $entityType convertToEntityAttribute($dbType dbData) {
                    return null;
                }
            }
            """.trimIndent()
        // Only an in-memory file named after the class, e.g. "MyConverter.kt". Nothing is in the
        // directory yet.
        val file = PsiFileFactory.getInstance(project).createFileFromText("${info.className}.${info.language.extension}", info.language.language, text)
        // Adding to the directory changes PSI, so it runs inside a write command.
        return WriteCommandAction.writeCommandAction(project).compute<PsiClass?, RuntimeException> {
            // References are shortened on the element that add returns, not on the in-memory file.
            // The result is null when that element holds no class.
            val added = info.directory.add(file) as? PsiClassOwner
            added?.classes?.firstOrNull()?.also { helper?.shortenReferences(it) }
        }
    }

    companion object {
        fun getInstance(project: Project): JpaConverterGenerator = project.service()
    }
}
