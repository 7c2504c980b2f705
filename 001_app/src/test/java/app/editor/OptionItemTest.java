package app.editor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JTextField;
import org.junit.jupiter.api.Test;

class OptionItemTest {

    @Test
    void anUndefinedValueLeavesTheEditorsEnabled() {
        ObjectOptionItem item = new ObjectOptionItem("name", "a");
        JTextField field = new JTextField();
        item.addEditor(new TextFieldBase(item, null, field));
        item.setValueUndefined(true);
        item.setValueUndefined(false);
        assertTrue(field.isEnabled());
    }
}
