/*
 * Edits a CustomerFeedbacks survey inside a dialog. setSurvey, or initResources, copies the title,
 * details and questions into the fields and into a three-column table. inputAfterSubmit writes the
 * edited values back into that same object and returns it. setSurvey and the add and remove
 * handlers keep the table rows and the rowElements list matched index for index, with null marking
 * a row added in the form. Save and Cancel only set the cancelled flag and hide the window given
 * to setParentUI. cancelAction reports which of the two closed it, and also returns true when the
 * window is hidden some other way.
 */
package com.daldevex.harmony.plugin.customer;

import com.daldevex.harmony.actions.dialogs.NiceDialogInteractionManager;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.resources.themes.panels.Theme_F9F9F9_HarmonyPanel;
import com.daldevex.salespoint.entities.CustomerFeedbackElement;
import com.daldevex.salespoint.entities.CustomerFeedbacks;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

/**
 * Form for editing a customer survey: its title, details and questions. Each question row keeps
 * its element, so answers already received stay with it; new rows become new elements of the
 * survey. The caller updates the survey returned by inputAfterSubmit.
 */
public class CustomerSurveyForm extends Theme_F9F9F9_HarmonyPanel implements DataCapturingComponent<CustomerFeedbacks> {

    /**
     * Starts true, so a window closed without either button reads as cancelled. Only Save sets it
     * to false.
     */
    private boolean cancelled = true;
    /**
     * The window that Save and Cancel hide. setParentUI must be called before either button is
     * used.
     */
    private Window parentUI;
    /**
     * Edited in place: inputAfterSubmit changes and returns this same instance, so it must first
     * be set through setSurvey or initResources.
     */
    private CustomerFeedbacks survey;
    /**
     * Holds the element for each table row at the same index, or null for rows added with Add
     * Question. Every change to the table rows must make the same change here, or inputAfterSubmit
     * pairs rows with the wrong elements.
     */
    private final List<CustomerFeedbackElement> rowElements = new ArrayList<CustomerFeedbackElement>();
    /**
     * inputAfterSubmit reads columns 0, 1 and 2 as question, type and choices. A DefaultTableModel
     * leaves every cell editable.
     */
    private final DefaultTableModel questionsModel = new DefaultTableModel(new Object[]{"Question", "Type", "Choices"}, 0);

    /**
     * Creates new form CustomerSurveyForm
     */
    public CustomerSurveyForm() {
        initComponents();
        // The model is attached after initComponents, because the table is created there.
        questionsTable.setModel(questionsModel);
    }

    /**
     * Rebuilds the rows and rowElements together, in the order of survey.getElements(). A null
     * element list gives an empty table. survey must not be null, since its getters are called at
     * once.
     */
    public void setSurvey(CustomerFeedbacks survey) {
        this.survey = survey;
        surveyTitleField.setText(survey.getTitleOfForm());
        detailsArea.setText(survey.getDetailsOfForm());
        questionsModel.setRowCount(0);
        rowElements.clear();
        if (survey.getElements() != null) {
            for (CustomerFeedbackElement element : survey.getElements()) {
                rowElements.add(element);
                questionsModel.addRow(new Object[]{element.getElementLabel(), element.getFormType(), element.getMultipleChoiceStr()});
            }
        }
    }

    /**
     * The survey given to setSurvey with the edited values. Rows whose question is empty are left
     * out.
     */
    @Override
    public CustomerFeedbacks inputAfterSubmit() {
        // A cell still being edited is committed first. Otherwise its typed text would not be in
        // the model yet and would be lost.
        if (questionsTable.isEditing()) {
            questionsTable.getCellEditor().stopCellEditing();
        }
        survey.setTitleOfForm(surveyTitleField.getText().trim());
        survey.setDetailsOfForm(detailsArea.getText().trim());
        List<CustomerFeedbackElement> elements = new ArrayList<CustomerFeedbackElement>();
        // Row order becomes element order. Rows with a null or blank question are skipped, and the
        // existing element of such a row is left out of the new list.
        for (int row = 0; row < questionsModel.getRowCount(); row++) {
            String question = questionsModel.getValueAt(row, 0) == null ? "" : questionsModel.getValueAt(row, 0).toString().trim();
            if (question.isEmpty()) {
                continue;
            }
            // This index matches the model row, so null here means the row was added in this form
            // and needs a new element.
            CustomerFeedbackElement element = rowElements.get(row);
            if (element == null) {
                element = new CustomerFeedbackElement();
                // A new element is linked back to the survey and given a key that no old or new
                // element uses.
                element.setCustomerFeedbacks(survey);
                element.setElementKey(uniqueElementKey(row, elements));
            }
            element.setElementLabel(question);
            // A null type falls back to TEXT, the same value Add Question puts in new rows. Null
            // choices become an empty string.
            element.setFormType(questionsModel.getValueAt(row, 1) == null ? "TEXT" : questionsModel.getValueAt(row, 1).toString().trim());
            element.setMultipleChoiceStr(questionsModel.getValueAt(row, 2) == null ? "" : questionsModel.getValueAt(row, 2).toString().trim());
            elements.add(element);
        }
        // setElements runs only after the loop, so uniqueElementKey still sees the survey's
        // previous elements while keys are being chosen.
        survey.setElements(elements);
        return survey;
    }

    /**
     * Gathers every key in use from rowElements, the survey's current elements and the elements
     * built so far. It then counts up from row + 1 until a free "Q" key turns up. For example, a
     * new third row (row 2) with Q1, Q2 and Q3 taken tries Q3, finds it taken, and returns Q4.
     */
    private String uniqueElementKey(int row, List<CustomerFeedbackElement> elements) {
        Set<String> taken = new HashSet<String>();
        for (CustomerFeedbackElement e : rowElements) {
            // Null entries are rows added in the form, which have no key yet.
            if (e != null) {
                taken.add(e.getElementKey());
            }
        }
        if (survey.getElements() != null) {
            for (CustomerFeedbackElement e : survey.getElements()) {
                taken.add(e.getElementKey());
            }
        }
        for (CustomerFeedbackElement e : elements) {
            taken.add(e.getElementKey());
        }
        int n = row + 1;
        while (taken.contains("Q" + n)) {
            n++;
        }
        return "Q" + n;
    }

    @Override
    public boolean cancelAction() {
        return cancelled;
    }

    /**
     * Does nothing here. The fields change only through setSurvey.
     */
    @Override
    public void resetPanel() {
    }

    @Override
    public void initResources(CustomerFeedbacks oldData) {
        // Loads the given survey into the form, exactly as setSurvey does.
        setSurvey(oldData);
    }

    @Override
    public void setParentUI(Window window) {
        parentUI = window;
    }

    @Override
    public Fadable formPanel() {
        // The dialog shows this panel itself.
        return this;
    }

    private void addQuestionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The null is added together with the row, so rowElements and the model keep the same size
        // and the same indexes.
        rowElements.add(null);
        questionsModel.addRow(new Object[]{"", "TEXT", ""});
    }

    private void removeQuestionButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // No row sorter is set on the table, so the selected view row is also the model row. A
        // result of -1, nothing selected, does nothing.
        int row = questionsTable.getSelectedRow();
        if (row >= 0) {
            if (questionsTable.isEditing()) {
                // Editing is cancelled first so the typed text is thrown away rather than written
                // into a row whose index is about to shift.
                questionsTable.getCellEditor().cancelCellEditing();
            }
            // Both lists lose the same index, so the rows after it stay paired with their
            // elements.
            rowElements.remove(row);
            questionsModel.removeRow(row);
        }
    }

    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // A blank title keeps the form open and leaves cancelled unchanged.
        if (surveyTitleField.getText().trim().isEmpty()) {
            NiceDialogInteractionManager.alertInfo("Please provide the title of the survey");
            return;
        }
        // Save only records the choice and hides the window. The edited values are copied into the
        // survey only when inputAfterSubmit is called.
        cancelled = false;
        parentUI.setVisible(false);
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Cancel leaves the survey untouched, because nothing has been written into it yet.
        cancelled = true;
        parentUI.setVisible(false);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        titleLabel = new javax.swing.JLabel();
        surveyTitleLabel = new javax.swing.JLabel();
        surveyTitleField = new com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField();
        detailsLabel = new javax.swing.JLabel();
        detailsArea = new javax.swing.JTextArea();
        detailsScrollPane = new javax.swing.JScrollPane();
        questionsLabel = new javax.swing.JLabel();
        questionsTable = new javax.swing.JTable();
        questionsScrollPane = new javax.swing.JScrollPane();
        addQuestionButton = new javax.swing.JButton();
        removeQuestionButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        jToolBar1 = new javax.swing.JToolBar();

        setApplyTranspenrencyPanel(false);
        setThemeKey("F9F9F9");

        titleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_14"));
        titleLabel.setText("Survey Form");

        surveyTitleLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        surveyTitleLabel.setText("Title");

        surveyTitleField.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        detailsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        detailsLabel.setText("Details");

        detailsArea.setColumns(20);
        detailsArea.setRows(4);
        detailsArea.setLineWrap(true);
        detailsArea.setWrapStyleWord(true);
        detailsArea.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_13"));

        detailsScrollPane.setViewportView(detailsArea);

        questionsLabel.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_11"));
        questionsLabel.setText("Questions (answer type and comma-separated choices are optional)");

        questionsTable.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_0_12"));
        questionsTable.setRowHeight(24);

        questionsScrollPane.setViewportView(questionsTable);

        addQuestionButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        addQuestionButton.setText("Add Question");
        addQuestionButton.setFocusable(false);
        addQuestionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addQuestionButtonActionPerformed(evt);
            }
        });

        removeQuestionButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        removeQuestionButton.setText("Remove Question");
        removeQuestionButton.setFocusable(false);
        removeQuestionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeQuestionButtonActionPerformed(evt);
            }
        });

        saveButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        saveButton.setText("Save Survey");
        saveButton.setFocusable(false);
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(com.daldevex.harmony.resources.UIFonts.get("SEGOE_UI_1_11"));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jToolBar1.setFloatable(false);
        jToolBar1.setOpaque(false);
        jToolBar1.add(addQuestionButton);
        jToolBar1.add(removeQuestionButton);
        jToolBar1.add(saveButton);
        jToolBar1.add(cancelButton);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(surveyTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(surveyTitleField, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(detailsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(detailsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(questionsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(questionsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                    .addComponent(jToolBar1, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Only the questions table, from a 380 pixel default, and the gap after the toolbar can
        // grow vertically. The other rows keep their preferred heights.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(surveyTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(surveyTitleField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(detailsScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(questionsScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>

    // Variables declaration - do not modify
    private javax.swing.JButton addQuestionButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextArea detailsArea;
    private javax.swing.JLabel detailsLabel;
    private javax.swing.JScrollPane detailsScrollPane;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JLabel questionsLabel;
    private javax.swing.JScrollPane questionsScrollPane;
    private javax.swing.JTable questionsTable;
    private javax.swing.JButton removeQuestionButton;
    private javax.swing.JButton saveButton;
    private com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField surveyTitleField;
    private javax.swing.JLabel surveyTitleLabel;
    private javax.swing.JLabel titleLabel;
    // End of variables declaration
}
