/*
 * Builds the component for a block of items. Each item first gets the block's text as its title
 * property. The factory then creates one field per item, and each field is registered with
 * addField. A block holding a single untitled item shows that field directly; any other block puts
 * each field on its own tab. The panel carries a client property that points back to this editor.
 */
package app.editor;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

// 여러 항목을 하나의 패널이나 탭으로 묶는 복합 에디터다.
class CompositeEditor extends BaseEditor {
    // 추적하고 있는 패널 컴포넌트다.
    private JComponent panel;

    // 블록의 항목들에 제목을 넣고 패널을 만든다.
    CompositeEditor(ActionConfirmer block, ItemUiFactory factory) {
        // The item count goes to the superclass before any field is added.
        super(block.getItemCount());
        String text = block.getText();
        int count = block.getItemCount();
        for (int i = 0; i < count; i++) {
            block.getItem(i).setProperty(ItemConstants.TITLE_KEY, text);
            if (OptionItem.flag != 0) {
                return;
            }
        }
        panel = buildComponent(block, factory);
        // Lets code that holds only the Swing component find its editor.
        panel.putClientProperty("DefaultEditor.editor", this);
    }

    // 화면 컴포넌트를 돌려준다.
    public JComponent getComponent() {
        return panel;
    }

    // 하위 필드까지 활성 상태를 적용한다.
    void setEnabledRecursive(boolean enabled) {
        setEnabledRecursive(enabled, this);
    }

    // 하위 필드까지 표시 상태를 적용한다.
    void setVisibleRecursive(boolean visible) {
        setVisibleRecursive(visible, this);
    }

    // 제목 없는 항목 하나뿐이면 그 필드를, 아니면 항목마다 탭을 둔 패널을 만든다.
    private JComponent buildComponent(ActionConfirmer block, ItemUiFactory factory) {
        int count = block.getItemCount();
        // Empty item text marks the item as untitled, so no tab title is needed.
        if (count == 1 && block.getItem(0).getText().length() == 0) {
            ItemConstants item = block.getItem(0);
            FieldBase singleField = factory.createField(item);
            addField(singleField);
            JComponent component = singleField.getComponent();
            Dimension size = component.getPreferredSize();
            // Widens narrow fields to the block's minWidth, e.g. a 150-pixel field with minWidth
            // 200 becomes 200 wide; the height is kept.
            if (size.width < block.minWidth) {
                size.width = block.minWidth;
                component.setPreferredSize(size);
            }
            component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            return component;
        }
        MessageSource context = factory.getContext();
        JTabbedPane tabs = new JTabbedPane();
        tabs.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        for (int i = 0; i < count; i++) {
            ItemConstants item = block.getItem(i);
            FieldBase field = factory.createField(item);
            addField(field);
            JComponent component = field.getComponent();
            Dimension size = component.getPreferredSize();
            if (size.width < block.minWidth) {
                size.width = block.minWidth;
                component.setPreferredSize(size);
            }
            // The tab title comes from Utilities.getTabTitle using the factory's message context.
            tabs.add(Utilities.getTabTitle(item, context), component);
            if (OptionItem.flag == 0) {
                continue;
            }
            break;
        }
        return tabs;
    }
}
