/*
 * Keeps a Swing list of the trimmed, non-blank strings that a frontend component's renderer draws.
 * A renderer listener tied to a local lifetime takes the text from text draw commands after they
 * are applied to the buffer. Strings are only ever appended, never removed or replaced.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

class LuxInspectorTextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {

    private val allText = mutableListOf<String>()

    init {
        val rendererLifetime = LifetimeDefinition()

        holder.panel.addRendererListener(rendererLifetime, object : LuxRendererListener() {

            override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
                val drawTextCommand = operation.command as? LxDrawTextCommand ?: return
                val text = drawTextCommand.text.trim()
                if (text.isEmpty()) return

                allText.add(text)

                // Tells Swing about the one new row at the last index; for example, the third
                // string added is reported at index 2.
                fireIntervalAdded(this, allText.size - 1, allText.size - 1)
            }
        })

        // Collect the text drawn during one forced repaint, then stop listening
        holder.panel.forceHostToRepaint {
            rendererLifetime.terminate()
        }
    }

    override fun getElementAt(index: Int): String = allText[index]

    override fun getSize(): Int = allText.size
}
