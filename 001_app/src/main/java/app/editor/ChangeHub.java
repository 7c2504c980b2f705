/*
 * Keeps a JSlider and a text field showing one numeric value in sync. A value is mapped onto the
 * slider's integer axis as its offset from minValue times scale, where scale is 10 to the power of
 * the precision (1 in integer mode). Slider moves rewrite the text through onChanged. Typed text
 * reaches the slider through commitText, which getValue calls before reading. setRange rebuilds
 * the axis length and end labels whenever the bounds or the label setting change.
 */
package app.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

// 슬라이더와 텍스트 필드로 숫자 값을 함께 편집하는 패널이다.
class ChangeHub extends JPanel {
    // 값을 조작하기 위한 슬라이더다.
    JSlider slider;

    // 현재 값을 문자열 형태로 반영하는 텍스트 필드다.
    JTextField textField;

    // 슬라이더와 텍스트 필드가 공유하는 최소값이다.
    double minValue;

    // 슬라이더와 텍스트 필드가 공유하는 최대값이다.
    double maxValue;

    // 슬라이더 시작점이다.
    double origin;

    // 슬라이더 길이다.
    double span;

    // 실수값을 내부 정수 축으로 변환하기 위한 배율이다.
    double scale;

    // 최대값보다 큰 입력이 들어오면 범위를 넓혀 허용할지 여부다.
    boolean allowAboveMax;

    // 최소값보다 작은 입력이 들어오면 범위를 넓혀 허용할지 여부다.
    boolean allowBelowMin;

    // 값을 정수로 다루는지 여부다.
    boolean integerMode;

    // 현재 슬라이더 눈금 라벨을 보여줄지 여부다.
    boolean showLabels = true;

    // 값이 비어 있는 상태인지 여부다.
    boolean blank;

    // 정수 최소, 최대, 초기값을 기반으로 허브를 생성한다.
    public ChangeHub(int minValue, int maxValue, int initialValue) {
        // Integer mode passes precision 0, so scale stays 1 and each slider step is one unit.
        build(minValue, maxValue, initialValue, 0, true);
    }

    // 정수값과 각 컴포넌트 폭을 함께 지정한다.
    public ChangeHub(int minValue, int maxValue, int initialValue, int fieldWidth, int textWidth) {
        build(minValue, maxValue, initialValue, 0, true);
        // build sets the slider's preferred width to 100; these lines replace that width and the
        // text field's width with the given sizes, keeping their heights.
        slider.setPreferredSize(new Dimension(fieldWidth, slider.getPreferredSize().height));
        textField.setPreferredSize(new Dimension(textWidth, textField.getPreferredSize().height));
    }

    // 실수값과 소수점 자리수를 기반으로 허브를 생성한다.
    public ChangeHub(double minValue, double maxValue, double initialValue, int precision) {
        // Example: precision 2 gives scale 100, so a range 0.5 to 2.5 spans 200 slider steps.
        build(minValue, maxValue, initialValue, precision, false);
    }

    /**
     * Uses two decimal places of precision.
     */
    public ChangeHub(double minValue, double maxValue, double initialValue, int fieldWidth, int textWidth) {
        this(minValue, maxValue, initialValue, fieldWidth, textWidth, 2);
    }

    public ChangeHub(double minValue, double maxValue, double initialValue, int fieldWidth, int textWidth, int precision) {
        build(minValue, maxValue, initialValue, precision, false);
        slider.setPreferredSize(new Dimension(fieldWidth, slider.getPreferredSize().height));
        textField.setPreferredSize(new Dimension(textWidth, textField.getPreferredSize().height));
    }

    /**
     * Read only by commitText: when true, a typed value below minValue widens the range instead of
     * being rejected.
     */
    public void setAllowBelowMin(boolean allow) {
        allowBelowMin = allow;
    }

    public void setAllowAboveMax(boolean allow) {
        allowAboveMax = allow;
    }

    /**
     * Passes the current value back into setRange so the slider keeps its position while the
     * labels are rebuilt.
     */
    public void setShowLabels(boolean show) {
        showLabels = show;
        setRange(minValue, maxValue, toValue(slider.getValue()));
    }

    /**
     * Commits typed text first, so text typed without pressing Enter counts if it parses and fits
     * the range; otherwise the slider's previous value is returned.
     */
    public double getValue() {
        commitText();
        return toValue(slider.getValue());
    }

    // 정수형으로 반환한다.
    public int getIntValue() {
        // The cast truncates toward zero: 2.9 gives 2, and -2.9 gives -2.
        return (int) getValue();
    }

    // 정수 모드에서는 Integer, 그 외에는 Double로 반환한다.
    public Object getNumber() {
        return integerMode ? (Object) new Integer(getIntValue()) : new Double(getValue());
    }

    // 실제 값을 설정하고 화면을 동기화한다.
    public void setValue(double newValue) {
        // Keeps the current bounds; unlike commitText with the allow flags, this never widens the
        // range.
        setRange(minValue, maxValue, newValue);
    }

    // 정수값을 설정한다.
    public void setIntValue(int newValue) {
        setValue((double) newValue);
    }

    public JTextField getTextField() {
        return textField;
    }

    public JSlider getSlider() {
        return slider;
    }

    // 슬라이더와 텍스트 필드, 라벨을 구성한다.
    private void build(double minValue, double maxValue, double initialValue, int precision, boolean integerMode) {
        this.integerMode = integerMode;
        scale = 1.0;

        // Gives scale 10^precision, e.g. precision 3 gives 1000; precision 0 leaves 1. The loop
        // stops after one multiplication when OptionItem.flag is nonzero.
        for (int i = 0; i < precision; i++) {
            scale *= 10.0;
            if (OptionItem.flag != 0) {
                break;
            }
        }

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        slider = new JSlider();
        // setRange runs before the change listener is added, so the initial position is set before
        // textField exists without reaching the text update.
        setRange(minValue, maxValue, initialValue);
        slider.addChangeListener(new ChangeForwarder(this));

        textField = new JTextField(4);
        // The height cap stops BoxLayout from stretching the field vertically; the glue added
        // around it centers it next to the slider.
        textField.setMaximumSize(new Dimension(500, 28));
        Dimension preferred = slider.getPreferredSize();
        preferred.width = 100;
        slider.setPreferredSize(preferred);
        updateText();
        textField.setEditable(true);
        textField.addActionListener(new RefreshListener(this));

        Box textContainer = new Box(BoxLayout.Y_AXIS);
        textContainer.add(Box.createGlue());
        textContainer.add(textField);
        textContainer.add(Box.createGlue());

        add(slider);
        add(Box.createHorizontalStrut(10));
        add(textContainer);
    }

    // double 값을 슬라이더 내부 정수축으로 변환한다.
    int toSliderPosition(double value) {
        // Example: min 0.5, scale 100, value 1.25 gives 75. The result is not clamped here.
        return (int) (value * scale - scale * minValue);
    }

    // 슬라이더 값을 실제 double 값으로 역변환한다.
    double toValue(int sliderValue) {
        // Reverses toSliderPosition; setRange resets origin to 0, so 75 with scale 100 and min 0.5
        // gives 1.25.
        return (double) sliderValue / scale + minValue - (double) origin / scale;
    }

    // 최소, 최대값을 갱신하고 슬라이더 분해능과 라벨 테이블을 다시 만든다.
    void setRange(double minValue, double maxValue, double newValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
        // Axis length in steps, e.g. (2.5 - 0.5) * 100 = 200. The slider minimum keeps JSlider's
        // default of 0, so positions run from 0 to span.
        span = (maxValue - minValue) * scale;
        origin = 0.0;
        slider.setPaintLabels(showLabels);
        Hashtable labels = new Hashtable(5);

        // Integer mode prints the bounds without decimals, e.g. 10 rather than 10.0.
        if (integerMode) {
            // The labels sit at step 0 and step span.
            labels.put(new Integer((int) origin), new JLabel("" + (int) minValue, JLabel.RIGHT));
            labels.put(new Integer((int) span), new JLabel("" + (int) maxValue, JLabel.LEFT));
            if (OptionItem.flag == 0) {
                slider.setMaximum((int) span);
                slider.setValue(toSliderPosition(newValue));
                slider.setLabelTable(labels);
                return;
            }
        }

        labels.put(new Integer((int) origin), new JLabel("" + minValue, JLabel.RIGHT));
        labels.put(new Integer((int) span), new JLabel("" + maxValue, JLabel.LEFT));
        // The maximum is set before the value, so the new position is measured against the new
        // span and not the old one.
        slider.setMaximum((int) span);
        slider.setValue(toSliderPosition(newValue));
        slider.setLabelTable(labels);
    }

    // 텍스트 필드 입력을 해석해 슬라이더에 반영한다.
    void commitText() {
        // Any parse failure goes to the catch, which rewrites the field from the slider and
        // discards the input.
        String raw = textField.getText();
        toValue(slider.getValue());

        try {
            double value;
            if (integerMode) {
                // Integer mode rejects decimals: "3.5" throws and is reverted.
                value = (double) Integer.parseInt(raw);
                if (OptionItem.flag != 0) {
                    value = Double.parseDouble(raw);
                }
            } else {
                value = Double.parseDouble(raw);
            }

            // Example: range 0..10 and input -2. With allowBelowMin the range becomes -2..10 with
            // the slider at its start; without it the field is reset to the current value.
            if (value < minValue) {
                if (allowBelowMin) {
                    setRange(value, maxValue, value);
                    if (OptionItem.flag == 0) {
                        return;
                    }
                }
                updateText();
                if (OptionItem.flag == 0) {
                    return;
                }
            }

            // Input 15 in range 0..10 becomes range 0..15 if allowAboveMax is set; otherwise it is
            // rejected the same way.
            if (value > maxValue) {
                if (allowAboveMax) {
                    setRange(minValue, value, value);
                    if (OptionItem.flag == 0) {
                        return;
                    }
                }
                updateText();
                if (OptionItem.flag == 0) {
                    return;
                }
            }

            // For an in-range value only the slider moves; the typed text stays as entered.
            slider.setValue(toSliderPosition(value));
        } catch (Exception ex) {
            updateText();
        }
    }

    // 현재 슬라이더 값을 텍스트 필드에 반영한다.
    void updateText() {
        // Rounds to the precision: scale 100 and 1.2549 give 125 / 100 = 1.25.
        double value = Math.round(toValue(slider.getValue()) * scale) / scale;
        if (integerMode) {
            textField.setText("" + (int) value);
            if (OptionItem.flag == 0) {
                setBlank(false);
                return;
            }
        }
        textField.setText("" + value);
        setBlank(false);
    }

    public boolean isBlank() {
        return blank;
    }

    /**
     * Blank clears the text and tints the field with OptionItem.DEFAULT_COLOR. Unblanking only
     * sets the background back to white; updateText restores the text.
     */
    public void setBlank(boolean blank) {
        this.blank = blank;
        if (blank) {
            textField.setText("");
            textField.setBackground(OptionItem.DEFAULT_COLOR);
            if (OptionItem.flag == 0) {
                return;
            }
        }
        textField.setBackground(Color.white);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The null checks cover calls that arrive before build has created the child components.
        if (slider != null) {
            slider.setEnabled(enabled);
            // End labels take the look-and-feel's enabled or disabled label foreground.
            Color labelColor = Utilities.getColor(enabled ? "Label.foreground" : "Label.disabledForeground");
            Dictionary labels = slider.getLabelTable();
            if (labels != null) {
                Enumeration keys = labels.keys();
                while (keys.hasMoreElements()) {
                    Object label = labels.get(keys.nextElement());
                    if (OptionItem.flag != 0) {
                        return;
                    }
                    if (label instanceof JComponent) {
                        ((JComponent) label).setForeground(labelColor);
                        if (OptionItem.flag != 0) {
                            break;
                        }
                    }
                }
            }
        }
        if (textField != null) {
            textField.setEnabled(enabled);
        }
    }

    public void setBackground(Color background) {
        super.setBackground(background);
        if (slider != null) {
            slider.setBackground(background);
        }
    }

    /** The slider moved: the text follows (for ChangeForwarder). */
    void onChanged() {
        // Keeps the field in step with each slider move, which also ends any blank state.
        updateText();
    }
}
