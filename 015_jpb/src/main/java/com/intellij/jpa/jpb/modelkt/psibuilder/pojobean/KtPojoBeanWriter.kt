/*
 * Generates Kotlin source for a plain bean class from a PojoBeanModel and writes it into a
 * directory, or adds one attribute to an existing Kotlin class. The nested ClassTextCreator builds
 * all source text as strings from the configuration flags. The writer methods parse that text with
 * KtPsiFactory, insert it into the PSI tree, then shorten references and, for new files, reformat.
 */
package com.intellij.jpa.jpb.modelkt.psibuilder.pojobean

import com.intellij.jpa.jpb.model.backend.ed.EntityWriter
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAnnotationModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanAttributeModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanConfiguration
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanModel
import com.intellij.jpa.jpb.model.psibuilder.pojobean.PojoBeanWriter
import com.intellij.jpa.jpb.modelkt.backend.ed.KtEntityWriter
import com.intellij.jpa.jpb.modelkt.util.changeJavaToKotlinType
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.codeStyle.CodeStyleManager
import org.jetbrains.kotlin.asJava.classes.KtLightClass
import org.jetbrains.kotlin.idea.base.codeInsight.ShortenReferencesFacility
import org.jetbrains.kotlin.psi.KtDeclaration
import org.jetbrains.kotlin.psi.KtFile
import org.jetbrains.kotlin.psi.KtParameter
import org.jetbrains.kotlin.psi.KtPsiFactory

class KtPojoBeanWriter : PojoBeanWriter {

    /**
     * Builds the file from text rather than element by element. The returned file is the copy
     * added to the directory, so shortening and reformatting act on the real file and not on the
     * detached one from the factory.
     */
    override fun writeModelToPsi(configuration: PojoBeanConfiguration, model: PojoBeanModel, directory: PsiDirectory): PsiFile {
        val newFileText = ClassTextCreator(configuration).createClassText(model)
        var file = KtPsiFactory(directory.project, false).createFile(model.name + ".kt", newFileText)
        file = directory.add(file) as KtFile
        // the shortened result is not used; the added file is reformatted and returned
        ShortenReferencesFacility.getInstance().shorten(file)
        CodeStyleManager.getInstance(directory.project).reformat(file)
        return file
    }

    /**
     * Returns silently, without adding anything, if the class has no Kotlin source behind its
     * light class.
     */
    override fun addAttribute(configuration: PojoBeanConfiguration, psiClass: PsiClass, attributeModel: PojoBeanAttributeModel) {
        val klc = psiClass as? KtLightClass ?: return
        val ktClass = klc.kotlinOrigin ?: return
        val factory = KtPsiFactory(psiClass.project, false)
        val attributeText = ClassTextCreator(configuration).createAttributeText(attributeModel)
        val writer = EntityWriter.getInstance(psiClass) as KtEntityWriter

        var property: KtDeclaration
        if (ktClass.isData()) {
            // data classes receive the attribute as a primary constructor parameter
            var parameter: KtParameter = factory.createParameter(attributeText)
            // A data class without a primary constructor gets no attribute.
            val params = ktClass.primaryConstructor?.valueParameterList ?: return
            parameter = params.addParameter(parameter)
            // Puts each added constructor parameter on its own line.
            params.addBefore(factory.createNewLine(), parameter)
            parameter = ShortenReferencesFacility.getInstance().shorten(parameter) as? KtParameter ?: parameter
            property = parameter
        } else {
            property = factory.createProperty(attributeText)
            // Non-data classes get a body property placed by KtEntityWriter with a null anchor.
            property = writer.addProperty(ktClass, property, null)
            property = ShortenReferencesFacility.getInstance().shorten(property) as? KtDeclaration ?: property
        }
    }

    private class ClassTextCreator(val configuration: PojoBeanConfiguration) {

        /**
         * Flags map to modifiers: not final and not record gives "open", record gives "data", and
         * final without record gives none. Records list attributes as constructor parameters with
         * supertypes after the closing parenthesis. Other classes put supertypes before a brace
         * body.
         */
        fun createClassText(model: PojoBeanModel): String {
            var modifiers = ""
            if (!configuration.isFinal && !configuration.isRecord) {
                modifiers += "open "
            }
            if (configuration.isRecord) {
                modifiers += "data "
            }

            // The package and annotation lines start at column zero, so trimIndent only drops the
            // leading blank line and does not shift them.
            var result = "\npackage ${model.pack}\n        \n${model.annotations.joinToString("\n") { createAnnotationText(it) }}\n"

            result += if (configuration.isRecord)
                "${modifiers}class ${model.name} (\n${model.attributes.joinToString(",\n") { createAttributeText(it) }}\n)${createParentsText(model)}"
            else
                "${modifiers}class ${model.name}${createParentsText(model)} {\n${model.attributes.joinToString("\n") { createAttributeText(it) }}\n}"
            return result.trimIndent()
        }

        /**
         * The parent class comes first, with "()" to call its constructor, then the interfaces.
         * For example, parent Base and interfaces [A, B] give ": Base(), A, B".
         */
        fun createParentsText(model: PojoBeanModel): String {
            if (model.parentFqn == null && model.interfaces.isEmpty()) return ""

            val supertypes = model.interfaces.toMutableList()
            if (model.parentFqn != null) {
                supertypes.add(0, "${model.parentFqn!!.getName(true)}()")
            }
            return ": ${supertypes.joinToString()}"
        }

        fun createAnnotationText(ann: PojoBeanAnnotationModel): String {
            if (ann.attributes.isEmpty()) {
                return "@${ann.fqn}"
            }
            val attrText = ann.attributes.joinToString(", ") { it.toString() }
            return "@${ann.fqn}($attrText)"
        }

        /**
         * Every property is nullable with a null default, so no constructor arguments are needed.
         * For example, a mutable, non-final String "name" gives "open var name: String? = null".
         */
        fun createAttributeText(attr: PojoBeanAttributeModel): String {
            var modifier = if (configuration.isMutable) "var" else "val"
            if (!configuration.isFinal && !configuration.isRecord) {
                modifier = "open ${modifier}"
            }

            val type = changeJavaToKotlinType(attr.type)

            return """
${attr.annotations.joinToString("\n") { createAnnotationText(it) }}
${modifier} ${attr.name}: ${type}? = null
      """.trimIndent()
        }
    }
}
