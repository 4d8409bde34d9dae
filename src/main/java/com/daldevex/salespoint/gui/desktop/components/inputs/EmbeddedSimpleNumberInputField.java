/*
 * Wraps one decimal text field in a themed panel and relays its Enter key to a feedback listener.
 * The constructor stores the held object and the listener before building the field.
 * actionPerformed reads the field's number only when Enter fires, so nothing is reported while the
 * user types.
 */
package com.daldevex.salespoint.gui.desktop.components.inputs;

import com.daldevex.harmony.resources.UIFonts;
import com.daldevex.harmony.resources.themes.panels.PlainThemePanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;

/**
 * Number field embedded next to an object, such as a quantity beside a cart line. Pressing Enter
 * hands the listener this field, the object it holds and the number typed.
 */
public class EmbeddedSimpleNumberInputField extends PlainThemePanel implements ActionListener {

    private final Object holdingObject;
    private final InputFeedbackListener<Double> listener;

    public EmbeddedSimpleNumberInputField(Object holdingObject, InputFeedbackListener<Double> listener) {
        this.holdingObject = holdingObject;
        this.listener = listener;
        initComponents();
    }

    private void initComponents() {

        numberField = new FadeDecimalTextField();

        setIgnoreAutoComponentSettings(true);

        numberField.setFont(UIFonts.get("SEGOE_UI_1_13"));
        // A text field fires an action event on Enter, and that event reaches actionPerformed
        // below.
        numberField.addActionListener(this);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(numberField, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(numberField, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
        );
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // With no listener, Enter does nothing and the value simply stays in the field.
        if (listener != null) {
            listener.onInputProvided(this, holdingObject, numberField.getDoubleValue());
        }
    }

    private FadeDecimalTextField numberField;
}
