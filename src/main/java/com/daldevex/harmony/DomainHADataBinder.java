/*
 * Copies values between Swing form components and two kinds of target: a key-value settings store
 * reached through DomainSettingsRegistry, and plain objects whose properties are read and written
 * through public get/set methods found by reflection. In the binding passes a component's
 * getName() is usually the key: either a settings key after an optional prefix, or the name of a
 * declared field on the object, so forms and objects must use matching names.
 * saveComponentsValuesByNames and bindToComponentNames form the round trip for settings. They
 * choose a staff, point-license or license prefix, or the context's in-memory registry, from a
 * SettingsKeyType. saveFieldsToData and bindFieldsToData form the same pair for objects. Most of
 * the typed get, set and ByUser helpers underneath check the context's exit flag first and then
 * return null or false without touching storage.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.forms.panels.SettingsKeyType;
import com.daldevex.salespoint.entities.UserKeys;
import com.daldevex.salespoint.gui.desktop.components.inputs.DateProvidingComponent;
import com.daldevex.salespoint.gui.desktop.components.inputs.EmbeddedDateRangeInputField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeDecimalTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeIntTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.FadeTextField;
import com.daldevex.salespoint.gui.desktop.components.inputs.money.EmbeddedCashInputFields;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.michaelbaranov.microba.calendar.DatePicker;

import java.awt.Component;
import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Holds only the context and the settings store built from it. Every method reads keys from its
 * arguments or from components, so one instance can serve any number of forms.
 */
public class DomainHADataBinder {

    /**
     * Supplies the exit flag, the current user's staff id, the home and system license ids used as
     * key prefixes, and the in-memory registry map used in REGISTRY mode.
     */
    private final UIContext domainCtx;
    /**
     * Built once in the constructor from the same context. Every read and write that does not go
     * to the context's registry goes through this store.
     */
    private final DomainSettingsRegistry registrySet;

    public DomainHADataBinder(UIContext domainCtx) {
        this.domainCtx = domainCtx;
        this.registrySet = new DomainSettingsRegistry(domainCtx);

    }

    /**
     * The component's name is the settings key and its text is stored as a String, with no prefix.
     * The result is false when the exit flag is set, otherwise whatever the store reports for the
     * save.
     */
    public boolean saveField(JTextComponent textfield) {
        // get the key from the textfield.
        String fieldKey = textfield.getName();
        // get the value from the textfield.
        String value = textfield.getText();
        // Run the save
        return set(fieldKey, value);
    }

    /**
     * The selection state goes through the Boolean overload of set, so it is stored as a boolean
     * setting rather than as text.
     */
    public boolean saveField(JCheckBox checkBox) {
        JCheckBox textfield = checkBox;
        // get the key from the textfield.
        String fieldKey = textfield.getName();
        // get the value from the textfield.
        Boolean value = textfield.isSelected();
        // Run the save
        return set(fieldKey, value);
    }
    
    
    /**
     * The overload of set is chosen by the runtime type of the selected item: a String is stored
     * as text, an Integer as an integer setting, and anything else, including no selection at all,
     * goes through setObject.
     */
    public boolean saveField(JComboBox combo) {
        // get the key from the textfield.
        Object value = combo.getSelectedItem();        
        String fieldKey = combo.getName();
        // Run the save
        if (value instanceof String) {            
            return set(fieldKey, "" + value);
        } else if (value instanceof Integer) {
            // The Integer goes through its text and back, so a selection of 5 is stored as the
            // integer 5 through set(String, Integer).
            return set(fieldKey, Integer.parseInt("" + value));
        } else {
          // A null selection also lands here, because instanceof is false for null, so setObject
          // is called with a null value.
          return  setObject(fieldKey, value);
        }
    }

    /**
     * One component owns two settings, a metric key and a value key, for example metric "Months"
     * and value 3.
     */
    public boolean saveField(EmbeddedDateRangeInputField textfield) {
        // get key from the textFields.
        String metKey = textfield.getMetricKeyName();
        String metric = textfield.getMetric();        
        String valueKey = textfield.getValueKeyName();
        Integer value = textfield.getValue();
        // run save 
        return set(metKey, metric) && set(valueKey, value);
    }    
        
    /**
     * Builds one text line from the object's property values in the order getDeclaredFields gives
     * them, which the JDK does not promise to keep stable. Only fields declared on the runtime
     * class itself are visited, not inherited ones. A field whose getter is missing, fails or
     * returns null adds nothing. For example name "Pen", qty null and price 12 with ',' give
     * "Pen,12," followed by a newline, with a separator after the last value too.
     */
    public StringBuilder expressObjectAsString(Object data, char separator) {
        Global.logStatic(DomainHADataBinder.class, data);
        // Get Object's Fields
        Field[] ifields = data.getClass().getDeclaredFields();
        StringBuilder buf = new StringBuilder();
        for (Field field : ifields) {            
              Object value =  this.getValuesToObject(data, field);
              if (value != null) {
                  buf.append(value).append(separator);
              }                 
        }                        
        // Every call ends in a newline, even when no field produced a value, so results can be
        // appended as rows.
        buf.append("\n");        
        return buf;
    }

    /**
     * Writes component values into the object: each direct child of the Fadable's panel whose name
     * equals a declared field name of data has its value passed to that field's setter. Nested
     * panels are not searched. Values are converted to the field's declared type by
     * convertToRightType inside assignValuesToObject, and any failure there is logged, not thrown.
     */
    public void saveFieldsToData(Object data, Fadable component) {
        // Get Object's Fields
        Field[] ifields = data.getClass().getDeclaredFields();

        // Field names are unique within one class, so each name maps to exactly one Field.
        Map<String, Field> fieldMaps = new HashMap<>();
        for (Field field : ifields) {
            fieldMaps.put(field.getName(), field);
            Global.logStatic(DomainHADataBinder.class, "Mapping: " + field.getName() + " to Field");
        }

        Component[] components = component.getThisPanel().getComponents();
        for (Component child : components) {

            // A label's text is copied like a text field's, so read-only labels on the form also
            // write back into the object.
            if (child instanceof JLabel) {
                JLabel textfield = (JLabel) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the value from the textfield.
                    String value = textfield.getText();
                    // find method in the template and assign the value.
                    if (data != null) {
                        this.assignValuesToObject(data, cf, value);
                    }
                }
            }

            // The cash value is cast to Long before conversion, so a String-typed field receives
            // its decimal text, for example "1500".
            if (child instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the value from the textfield.
                    Long value = (Long) textfield.getCashValue();
                    // find method in the template and assign the value.
                    if (data != null) {
                        this.assignValuesToObject(data, cf, value);
                        // After an assignment the loop moves to the next child, so a component
                        // that would also match a later instanceof block is handled only by the
                        // first matching one.
                        continue;
                    }
                }
            }

            // The three types are checked separately, but all are JTextComponent subclasses, which
            // makes the cast below valid for each of them.
            if (child instanceof JTextField || child instanceof FadeTextField || child instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the value from the textfield.
                    String value = textfield.getText();
                    // find method in the template and assign the value.
                    if (data != null) {
                        this.assignValuesToObject(data, cf, value);
                        continue;
                    }
                }
            }

            // getIntValue's Integer is converted to the field type, for example to "42" for a
            // String field or to 42 for an int field.
            if (child instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the value from the textfield.
                    Integer value = textfield.getIntValue();
                    // find method in the template and assign the value.
                    if (data != null) {
                        this.assignValuesToObject(data, cf, value);
                        continue;
                    }
                }
            }

            // AbstractButton covers check boxes, radio buttons and toggle buttons. Its selection
            // is written as a Boolean, and a plain push button writes its selection state too.
            if (child instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);

                    Boolean value = textfield.isSelected();
                    // find method in the template and assign the value.
                    if (data != null) {
                        this.assignValuesToObject(data, cf, value);
                    }
                }
            }

            // The date is passed through unchanged by convertToRightType. An empty picker gives
            // null, which reaches the setter as null.
            if (child instanceof DatePicker) {
                DatePicker picker = (DatePicker) child;
                String fieldKey = picker.getName();
                Date settingValue = picker.getDate();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    if (data != null) {
                        this.assignValuesToObject(data, cf, settingValue);
                    }
                }
            }

            // The cash amount is read before the name check, and reaches a Long setter unchanged
            // or a String setter as its digits.
            if (child instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) child;
                String fieldKey = textfield.getName();
                Long settingValue = textfield.getCashValue();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    if (data != null) {
                        this.assignValuesToObject(data, cf, settingValue);
                    }
                }
            }

        }

    }

    /**
     * Fills the panel's direct children from the object's getters, the reverse of
     * saveFieldsToData. Missing values get defaults per component kind: "" for labels and text, 0
     * for int fields, false for buttons and the current time for date pickers, while cash fields
     * receive the value as it is. No block ends with continue, so a component matching several
     * blocks is written by each, and the last one wins. The casts for int, button, date and cash
     * fields require the getter to return that exact wrapper type.
     */
    public void bindFieldsToData(Object data, JPanel component) {
        // Get Object's Fields
        Field[] ifields = data.getClass().getDeclaredFields();

        Map<String, Field> fieldMaps = new HashMap<>();
        for (Field field : ifields) {
            fieldMaps.put(field.getName(), field);
        }

        Component[] components = component.getComponents();
        for (Component child : components) {

            /* Bind Labels to Data */
            if (child instanceof JLabel) {
                JLabel textfield = (JLabel) child;
                String fieldKey = textfield.getName();

                // A label is filled only when a declared field has the same name as the label, so
                // unnamed labels keep their text.
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the setting with this key from data.
                    Object value = this.getValuesToObject(data, cf);
                    Global.logStatic(DomainHADataBinder.class, "Lic Data" + value);
                    // find method in the template and assign the value.
                    if (value == null) {
                        value = "";
                    }

                    // Non-text values show their toString form, for example a Long 1500 shows as
                    // "1500".
                    textfield.setText("" + value);

                }
            }

            if (child instanceof JTextField || child instanceof FadeTextField || child instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the setting with this key from data.
                    Object value = this.getValuesToObject(data, cf);

                    // find method in the template and assign the value.
                    if (value == null) {
                        value = "";
                    }

                    textfield.setText("" + value);

                }
            }

            if (child instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the setting with this key from data.
                    Integer value = (Integer) this.getValuesToObject(data, cf);

                    // A missing number shows as "0" rather than leaving the field empty.
                    if (value == null) {
                        value = 0;
                    }

                    // find method in the template and assign the value.
                    textfield.setText("" + value);

                }
            }

            if (child instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) child;
                String fieldKey = textfield.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // get the setting with this key from data.
                    Boolean value = (Boolean) this.getValuesToObject(data, cf);
                    // find method in the template and assign the value.
                    if (value == null) {
                        // A missing or unreadable Boolean unticks the button.
                        value = false;
                    }

                    textfield.setSelected(value);
                }
            }

            if (child instanceof DatePicker) {
                DatePicker picker = (DatePicker) child;
                String fieldKey = picker.getName();

                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    Date value = (Date) this.getValuesToObject(data, cf);

                    // A vetoed date change is dropped without notice, and the picker keeps its
                    // previous date.
                    try {
                        if (value == null) {
                            // A null date is replaced by the current date and time, so the picker
                            // always shows a date after binding.
                            value = new Date();
                        }
                        picker.setDate(value);
                    } catch (PropertyVetoException ex) {
                    }
                }
            }
            
            if (child instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) child;
                String fieldKey = textfield.getName();                
                
                if (fieldMaps.containsKey(fieldKey)) {
                    // Unlike the other blocks there is no default here: a null Long is handed
                    // straight to setCashValue.
                    Field cf = fieldMaps.get(fieldKey);
                    // get the setting with this key from data.
                    Long value = (Long) this.getValuesToObject(data, cf);
                    // find method in the template and assign the value.
                    textfield.setCashValue(value);
                }
            }

        }
    }

    /**
     * Picks the conversion from the field's declared type. Wrapper classes are matched by
     * identity, and primitives by their type name, because Class.toString() gives "long" for the
     * primitive but "class java.lang.Long" for the wrapper. For example, the text "42" for an int
     * field becomes Integer 42, which Method.invoke unboxes. Text that is not a number for a Long
     * or Integer field throws NumberFormatException to the caller. Boolean.valueOf gives true only
     * for "true" in any letter case, so "yes" becomes false. Dates and every other type are
     * returned unchanged, and the value must not be null.
     */
    public Object convertToRightType(Field cf, Object value) {
        Class type = cf.getType();

        if (type == String.class) {
            return value.toString();
        } else if (type == Long.class || type.toString().equalsIgnoreCase("long")) {
            return Long.parseLong(value.toString());
        } else if (type == Integer.class || type.toString().equalsIgnoreCase("int")) {
            return Integer.parseInt(value.toString());
        } else if (type == Boolean.class || type.toString().equalsIgnoreCase("boolean")) {
            return Boolean.valueOf(value.toString());
        } else if (type == Date.class) {
            return value;
        } else {
            return value;
        }
    }

    /**
     * Returns true only when both a public setter taking exactly the field's declared type and a
     * public no-argument getter exist, whether declared or inherited. For a field "active" of type
     * boolean this means setActive(boolean) and getActive(); an isActive() accessor is not
     * accepted.
     */
    public boolean hasBeanPattern(Class clazz, Field cf) {        
        try {
           clazz.getMethod("set" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), cf.getType());
           // Passing a null Class array to getMethod means the getter must take no parameters.
           clazz.getMethod("get" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), (Class[]) null);          
           return true;
        } catch (NoSuchMethodException | SecurityException ex) {            
            return false;
        }
    }

    /**
     * Looks up a public setter named set plus the capitalised field name, taking exactly the
     * field's declared type; for example, field "unitPrice" of type Long needs setUnitPrice(Long).
     * The value goes through convertToRightType first, so the String "12" fits a Long property.
     * Any failure is caught and logged, and the property keeps its old value, for example a
     * missing setter or text that is not a number for a Long property.
     */
    private void assignValuesToObject(Object data, Field cf, Object value) {
        // Find target method in object.
        try {
            // find if the method exists.
            Method method = data.getClass().getMethod("set" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), cf.getType());

            if (method != null) {
                // Lets invoke succeed even when the data class itself is not public, although the
                // method is.
                method.setAccessible(true);
                Global.logStatic(DomainHADataBinder.class, "Assigning values: " + cf.getName() + " : " + value);
                // Null skips convertToRightType, which would fail calling toString on it. If the
                // setter takes a primitive, invoke then throws and the catch below logs it.
                method.invoke(data, value == null ? null : convertToRightType(cf, value));
            }
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so callers never learn that a property was left
            // unchanged.
            Global.logStatic(DomainHADataBinder.class, e);
        }
    }

    /**
     * Calls the public no-argument getter named get plus the capitalised field name. For example
     * field "unitPrice" calls getUnitPrice(). A missing getter, an exception inside the getter or
     * a getter returning null all give null, so callers cannot tell them apart. Boolean properties
     * that only have is-style getters also read as null.
     */
    private Object getValuesToObject(Object data, Field cf) {
        // Find target method in object.        
        try {

            // find if the method exists.                                    
            String methodName = "get" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1);
            
            // These two field names are constants with no getters. Returning early avoids a lookup
            // failure and its log entry for every object processed.
            if (methodName.equalsIgnoreCase("getSerialVersionUID") || methodName.equalsIgnoreCase("getJPA_QUERY_CONST")) {
                return null;
            }
                    
            // getMethod finds public methods only, inherited ones included.
            Method method = data.getClass().getMethod(methodName);
            
            if (method == null) {
                return null;
            }
            method.setAccessible(true);
            Object obj = method.invoke(data);
            Global.logStatic(DomainHADataBinder.class, "Getting values: " + cf.getName() + " : " + obj);
            return obj;

        } catch (Exception noSuchMethodException) {
             Global.logStatic(DomainHADataBinder.class, noSuchMethodException);
        }
        return null;
    }

    /* Saving component values to settings */
    public void saveComponentsValuesByNames(JComponent component) {
        // DEFAULT adds no prefix and stores into the settings store, so each component's bare name
        // is its key.
        saveComponentsValuesByNames(component, SettingsKeyType.DEFAULT);
    }

    /**
     * Saves every direct child of the component under prefix + its name, plus text areas one level
     * inside scroll panes; nested panels are not visited. For example, with USER_BASED, staff id
     * 17 and a field named "receipt.footer", the key is "17.receipt.footer". An unnamed component
     * gets the key prefix + "null", because string concatenation turns a null name into "null".
     * Components matching several blocks are saved once per block under the same key, so the last
     * write wins. Results of each save are ignored.
     */
    public void saveComponentsValuesByNames(JComponent component, SettingsKeyType settingsType) {

        String prefix = "";
        boolean storeinReg = false;
        // A switch on a null settingsType throws NullPointerException before anything is saved.
        switch (settingsType) {
            case USER_BASED:
                // USER_BASED requires a loaded current user, since getStaffId is called on the
                // result directly.
                prefix = domainCtx.loadCurrentUser().getStaffId() + ".";
                break;
            case POINT_BASED:
                prefix = domainCtx.getHomeLicenseId() + ".";
                break;
            case SYSTEM_BASED:
                prefix = domainCtx.getLicenseId() + ".";
                break;
            case REGISTRY:
                // REGISTRY keeps an empty prefix but routes every write below, except the
                // date-range keys, into the context's in-memory registry instead of the settings
                // store.
                storeinReg = true;
                break;
            default:
                break;
        }

        // Only direct children are returned; components inside sub-panels need their own call with
        // that panel.
        Component[] components = component.getComponents();

        for (final Component child : components) {
            Global.logStatic(DomainHADataBinder.class,"Saving To:  "+child.getName());
            
            // A text area inside a scroll pane is a child of the viewport, not of this component,
            // so it is reached here rather than by the text block below.
            if (child instanceof JScrollPane) {
                JScrollPane scroller = (JScrollPane) child;

                Component[] c = scroller.getViewport().getComponents();

                if (c.length > 0) {
                    for (final Component viewChild : c) {
                        if (viewChild instanceof JTextArea) {
                            JTextArea textfield = (JTextArea) viewChild;
                            // get the key from the textfield.
                            String fieldKey = prefix + textfield.getName();
                            // get the value from the textfield.
                            String value = textfield.getText();
                            // Run the save
                            if (storeinReg) {
                                this.setinRegistry(fieldKey, value);
                            } else {
                                this.set(fieldKey, value);
                            }
                        }
                    }
                }
            }

            // This is narrower than the read side, which accepts any JTextComponent, so other text
            // components are loaded but never saved by this method.
            if (child instanceof JTextField || child instanceof FadeTextField || child instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.
                String value = textfield.getText();
                // Run the save
                if (storeinReg) {
                    this.setinRegistry(fieldKey, value);
                } else {
                    this.set(fieldKey, value);
                }
            }
            if (child instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.
                Integer value = textfield.getIntValue();
                // Run the save
                if (storeinReg) {
                    this.setinRegistry(fieldKey, value);
                } else {
                    this.set(fieldKey, value);
                }
            }            
            // The full prefixed key decides the storage type, case-sensitively: keys containing
            // "float" or "percent", or ending in "rate", store a Double; all others store the cash
            // value as a Long. For example "tax.rate" stores a Double, while "rate.limit" stores a
            // Long because it only starts with "rate". bindToComponentNames applies the same test,
            // so both sides agree.
            if (child instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.                                
                if (fieldKey.contains("float") || fieldKey.contains("percent") || fieldKey.endsWith("rate")) {
                    Double value = textfield.getDoubleValue();
                    if (storeinReg) {
                        this.setinRegistry(fieldKey, value);
                    } else {
                        this.set(fieldKey, value);
                    }
                } else {
                    // The cast requires getCashValue to return a Long at run time, otherwise
                    // ClassCastException stops the whole save loop.
                    Long value = (Long) textfield.getCashValue();
                    if (storeinReg) {
                        this.setinRegistry(fieldKey, value);
                    } else {
                        this.set(fieldKey, value);
                    }
                }
            }
            // Each radio button is stored as its own Boolean under its own name. A ButtonGroup
            // stored as a single choice uses saveActionCommandButtonGroup instead.
            if (child instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.
                Boolean value = textfield.isSelected();

                if (storeinReg) {
                    this.setinRegistry(fieldKey, value);
                } else {
                    this.set(fieldKey, value);
                }
            }
            if (child instanceof DatePicker) {
                DatePicker picker = (DatePicker) child;
                String fieldKey = prefix + picker.getName();
                Date settingValue = picker.getDate();
                if (storeinReg) {
                    this.setinRegistry(fieldKey, settingValue);
                } else {
                    this.set(fieldKey, settingValue);
                }
            }
            // With nothing selected nothing is written, so the previously stored value stays. Keys
            // containing "object" or "json" store the item itself through setObject; other keys
            // store its toString text, for example "printer.json" versus "printer.name".
            if (child instanceof JComboBox) {
                JComboBox jcombo = (JComboBox) child;
                String fieldKey = prefix + jcombo.getName();
                Object selected = jcombo.getSelectedItem();
                if (selected != null) {
                    if (storeinReg) {
                        // In REGISTRY mode the item must be Serializable, otherwise this cast
                        // throws and the remaining children are not saved.
                        this.setinRegistry(fieldKey, (Serializable) selected);
                    } else if (fieldKey.contains("object") || fieldKey.contains("json")) {
                        this.setObject(fieldKey, selected);
                    } else {
                        this.set(fieldKey, ("" + selected));
                    }
                }
            }
            if (child instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.
                Long settingValue = textfield.getCashValue();
                if (storeinReg) {
                    this.setinRegistry(fieldKey, settingValue);
                } else {
                    this.set(fieldKey, settingValue);
                }
            }
            if (child instanceof DateProvidingComponent) {
                DateProvidingComponent textfield = (DateProvidingComponent) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the value from the textfield.
                Date settingValue = textfield.getTimeValue();
                Global.logStatic(DomainHADataBinder.class, "Date Chosen: " + settingValue);

                if (storeinReg) {
                    this.setinRegistry(fieldKey, settingValue);
                } else {
                    this.set(fieldKey, settingValue);
                }
            }
            // Both keys always go to the settings store through set, even in REGISTRY mode, where
            // the prefix is empty and the bare key names are used.
            if ((child instanceof EmbeddedDateRangeInputField)) {
                EmbeddedDateRangeInputField textfield = (EmbeddedDateRangeInputField) child;
                // get the key from the textfield.
                String metricKey = prefix + textfield.getMetricKeyName();
                // get the value from the textfield.
                String valueKey = prefix + textfield.getValueKeyName();

                this.set(metricKey, textfield.getMetric());
                this.set(valueKey, textfield.getValue());

            }

        }
    }

    /**
     * Stores the selected button's action command under suffixKey + that button's own name,
     * placing the given text in front of the name. A ButtonGroup lets at most one button be
     * selected, so there is at most one write; with none selected nothing is saved.
     * AbstractButton.getActionCommand falls back to the button text when no command was set.
     */
    public void saveActionCommandButtonGroup(String suffixKey, ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();

        while (buttons.hasMoreElements()) {

            AbstractButton abstractButton = buttons.nextElement();
            if (abstractButton.isSelected()) {
                String settingValue = abstractButton.getActionCommand();
                String settingsKey = abstractButton.getName();
                this.set(suffixKey + settingsKey, settingValue);
            }

        }
    }

    /**
     * Same as the keyed variant with no text added. For the value to load back, every button in
     * the group should carry the same name, for example all named "pay.mode" with commands "CASH"
     * and "CARD".
     */
    public void saveActionCommandButtonGroup(ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();

        while (buttons.hasMoreElements()) {

            AbstractButton abstractButton = buttons.nextElement();
            if (abstractButton.isSelected()) {
                String settingValue = abstractButton.getActionCommand();
                String settingsKey = abstractButton.getName();
                this.set(settingsKey, settingValue);
            }

        }
    }

    /**
     * Reads the key named by each button and selects the first button whose action command equals
     * the stored text, ignoring case. Continuing the example, a stored "card" selects the CARD
     * button, and the ButtonGroup then deselects the others. If no command matches, the group's
     * selection is left as it was.
     */
    public void bindFromButtonGroup(ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();

        while (buttons.hasMoreElements()) {

            AbstractButton abstractButton = buttons.nextElement();
            String settingsValue = abstractButton.getActionCommand();
            String settingsKey = abstractButton.getName();
            // get returns null while exit is invoked, which leaves every button untouched.
            String valueSet = this.get(settingsKey);

            if (valueSet != null) {
                if (settingsValue.equalsIgnoreCase(valueSet)) {
                    abstractButton.setSelected(true);
                    Global.logStatic(DomainHADataBinder.class, "Found Command: " + valueSet);
                    // Stops at the first match, so if several buttons share one command, the
                    // earliest in the group wins.
                    break;
                }
            }

        }
    }

    /**
     * The text is joined directly to the button name with no separator, for example "till2" and
     * "mode" give "till2mode". It must equal the string used when saving with
     * saveActionCommandButtonGroup.
     */
    public void bindFromButtonGroup(String suffixText, ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();

        while (buttons.hasMoreElements()) {

            AbstractButton abstractButton = buttons.nextElement();
            String settingsValue = abstractButton.getActionCommand();
            String settingsKey = suffixText + "" + abstractButton.getName();
            String valueSet = this.get(settingsKey);

            if (valueSet != null) {
                if (settingsValue.equalsIgnoreCase(valueSet)) {
                    abstractButton.setSelected(true);
                    Global.logStatic(DomainHADataBinder.class, "Found Command: " + valueSet);
                    break;
                }
            }

        }
    }

    /* Binding Values to Names from Settings */
    public void bindToComponentNames(JComponent component) {
        // DEFAULT means no prefix and the settings store, the mirror of the one-argument save
        // method.
        bindToComponentNames(SettingsKeyType.DEFAULT, component);
    }

    /**
     * Loads values saved by saveComponentsValuesByNames back into the same component tree, using
     * the same prefix rules. Most blocks leave a component unchanged when nothing is stored; plain
     * text components instead are cleared. In REGISTRY mode values are cast to the type the save
     * method wrote, Double, Long, Boolean or Date, so the round trip works only when the same
     * component kind saved the key. No block ends with continue, so when a component matches more
     * than one block, the later block's write wins.
     */
    public void bindToComponentNames(SettingsKeyType stype, JComponent component) {

        String prefix = "";
        boolean regKey = false;
        switch (stype) {
            case USER_BASED:
                // As on the save side, USER_BASED requires a loaded current user.
                prefix = domainCtx.loadCurrentUser().getStaffId() + ".";
                break;
            case POINT_BASED:
                prefix = domainCtx.getHomeLicenseId() + ".";
                break;
            case SYSTEM_BASED:
                prefix = domainCtx.getLicenseId() + ".";
                break;
            case REGISTRY:
                regKey = true;
                break;
            default:
                break;
        }

        Component[] components = component.getComponents();
        for (Component child : components) {
            if (child instanceof JScrollPane) {
                JScrollPane scroller = (JScrollPane) child;

                Component[] c = scroller.getViewport().getComponents();

                if (c.length > 0) {
                    for (final Component viewChild : c) {
                        Global.logStatic(DomainHADataBinder.class,"Special To:  "+viewChild.getName());
                        if (viewChild instanceof JTextArea) {
                    JTextArea textfield = (JTextArea) viewChild;
                    // get the key from the textfield.
                    String fieldKey = prefix + textfield.getName();
                    // get the setting with this key from the registry set.
                    // Run the retrieval
                    String value;
                    if (regKey) {
                        // Objects.toString with a null fallback keeps a missing registry entry as
                        // null, so the text is left alone instead of showing "null".
                        value = Objects.toString(this.getinRegistry(fieldKey), null);
                    } else {
                        value = this.get(fieldKey);
                    }
                    Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + value);

                    // Unlike the direct text block below, a missing value here keeps the text
                    // area's existing content.
                    if (value != null) {
                        textfield.setText(value);
                    }
                        }
                    }
                }
            }
            // Any JTextComponent matches here, which covers more types than the save method
            // handles, and includes text areas placed directly in the panel.
            if (child instanceof JTextComponent) {
                JTextComponent textfield = (JTextComponent) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the setting with this key from the registry set.
                // Run the retrieval
                String value;
                if (regKey) {
                    value = Objects.toString(this.getinRegistry(fieldKey), null);
                } else {
                    value = this.get(fieldKey);
                }
                if (value != null) {
                    textfield.setText(value);
                } else {
                    // Clearing on a missing key stops text from an earlier bind, for example from
                    // another user's prefix, from remaining in the field.
                    textfield.setText("");
                }

                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + value);
            }
            // Uses the same key test as the save method, so a value saved as a Double is read back
            // as a Double; for example a stored 12.5 shows as "12.5". Long values are shown
            // through CommonMathsUtil.formatToOrdinaryViewable.
            if (child instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the setting with this key from the registry set.

                // Run the retrieval
                if (fieldKey.contains("float") || fieldKey.contains("percent") || fieldKey.endsWith("rate")) {
                    // getDouble(key) passes 0.0 as the default to the store, so this null check
                    // matters mainly for REGISTRY mode and for exit.
                    Double value = regKey ? (Double) this.getinRegistry(fieldKey) : this.getDouble(fieldKey);
                    if (value != null) {
                        textfield.setText("" + value);
                    }
                    Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + value);
                } else {
                    Long value = regKey ? (Long) this.getinRegistry(fieldKey) : this.getLong(fieldKey);
                    if (value != null) {
                        textfield.setText(CommonMathsUtil.formatToOrdinaryViewable(value));
                    }
                    Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + value);
                }
            }
            if (child instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the setting with this key from the registry set.
                Long settingValue = regKey ? (Long) this.getinRegistry(fieldKey) : this.getLong(fieldKey, null);
                if (settingValue != null) {
                    textfield.setCashValue(settingValue);
                }
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
            }

            if (child instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the setting with this key from the registry set.

                // Run the retrieval 
                Boolean settingValue = regKey ? (Boolean) this.getinRegistry(fieldKey) : this.getBool(fieldKey, null);
                if (settingValue != null) {
                    textfield.setSelected(settingValue);
                }
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
            }

            // The key test matches the save side, so items stored as objects are read as objects,
            // and the rest as their text.
            if (child instanceof JComboBox) {
                JComboBox jcombobox = (JComboBox) child;
                String fieldKey = prefix + jcombobox.getName();
                if (fieldKey.contains("object") || fieldKey.contains("json")) {
                    Object settingValue;
                    if (regKey) {
                        settingValue = this.getinRegistry(fieldKey);
                    } else {
                        settingValue = this.getObject(fieldKey);
                    }
                    if (settingValue != null) {
                        // The combo box compares this value against its list entries with equals;
                        // a value equal to none of them leaves a non-editable combo's selection as
                        // it was.
                        jcombobox.setSelectedItem(settingValue);
                    }
                    Global.logStatic(DomainHADataBinder.class, "Binding JSON To:  " + child.getName() + "=" + settingValue);
                } else {
                    // Plain keys always come from the settings store, even in REGISTRY mode, where
                    // the saved text went to the registry instead.
                    String settingValue = this.get(fieldKey);
                    if (settingValue != null) {
                        jcombobox.setSelectedItem(settingValue);
                    }
                    Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
                }
            }
            if (child instanceof DatePicker) {
                DatePicker picker = (DatePicker) child;
                String fieldKey = prefix + picker.getName();
                // An absent date leaves the picker on its current date. A vetoed change is ignored
                // the same way.
                Date settingValue = regKey ? (Date) this.getinRegistry(fieldKey) : this.getDate(fieldKey, null);
                try {
                    if (settingValue != null) {
                        picker.setDate(settingValue);
                    }
                } catch (PropertyVetoException ex) {
                }
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
            }

            // This date component is filled only when a stored date exists, and otherwise keeps
            // its own value.
            if (child instanceof DateProvidingComponent) {
                DateProvidingComponent textfield = (DateProvidingComponent) child;
                // get the key from the textfield.
                String fieldKey = prefix + textfield.getName();
                // get the setting with this key from the registry set.

                // Run the retrieval 
                Date settingValue = regKey ? (Date) this.getinRegistry(fieldKey) : this.getDate(fieldKey);
                Global.logStatic(DomainHADataBinder.class, "Getting Saved Date: " + settingValue);
                if (settingValue != null) {
                    textfield.setTimeValue(settingValue);
                }
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
            }

            // The metric and value keys use the same prefix as when saved. The component's own defaults
            // apply when nothing is stored.
            if ((child instanceof EmbeddedDateRangeInputField)) {
                EmbeddedDateRangeInputField textfield = (EmbeddedDateRangeInputField) child;

                // get the key from the textfield.
                String metricKey = prefix + textfield.getMetricKeyName();
                // get the setting with this key from the registry set.
                // Run the retrieval
                String metricSettingValue = this.get(metricKey, textfield.getDefaultMetric());
                // Both reads go to the settings store even in REGISTRY mode. While exit is
                // invoked, get and getInt return null rather than the defaults, so null is passed
                // to the component.
                textfield.setMetric(metricSettingValue);

                // get the key from the textfield.
                String valueKey = prefix + textfield.getValueKeyName();
                // get the setting with this key from the registry set.
                // Run the retrieval 
                Integer valueSettings = this.getInt(valueKey, textfield.getDefaultValue());
                textfield.setValue(valueSettings);
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + metricSettingValue);
            }

            // The key comes from the name of the component's form panel, not from the component's
            // own name. The stored object is always read from the settings store, and
            // initResources runs even when it is null, so the component must accept a null value.
            if (child instanceof DataCapturingComponent) {
                DataCapturingComponent dc = (DataCapturingComponent) child;
                String fieldKey = prefix + dc.formPanel().getThisPanel().getName();

                Object settingValue = this.getObject(fieldKey);
                dc.initResources(settingValue);
                Global.logStatic(DomainHADataBinder.class, "Binding To:  " + child.getName() + "=" + settingValue);
            }

        }
    }

    /**
     * Reads the range metric and count, defaulting to "Months" and 1, and passes the current time
     * with them to CommonDateUtils.getBackDateFromSomeDate. While exit is invoked both reads
     * return null, and those nulls are passed on.
     */
    public Date getPerformanceStartDate() {
        String met = this.get("accounting.analysis.store.range.metric", "Months");
        Integer val = this.getInt("accounting.analysis.store.range.value", 1);
        return CommonDateUtils.getBackDateFromSomeDate(new Date(), met, val);
    }

    /**
     * A null result means either that the key is absent or that the application is exiting.
     */
    public String get(String key) {
      if (domainCtx.isExitInvoked()) {
          return null;
      }
      
        return registrySet.getSettingsUnitByKey(key);
    }

    /**
     * Returns the stored text unparsed, the same value get would return, only typed as Object.
     */
    public Object getAsJson(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getSettingsUnitByKey(key);
    }

    /**
     * The key becomes staffId + "." + key, for example "17.layout"; with no user loaded the result
     * is null.
     */
    public String getAsJsonByUser(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return null;
        }
        return registrySet.getSettingsUnitByKey(uk.getStaffId() + "." + key);
    }
    
    /**
     * Reads key + ".value", defaulting to 2, and key + ".metric". With no metric stored the given
     * default date is returned. While exit is invoked the metric read returns null, so defDate is
     * returned here too.
     */
    public Date getAsDurationDate(String key, Date defDate) {
        Integer dayVal = this.getInt(key + ".value", 2);
        String dayMet = this.get(key + ".metric");

        if (dayMet == null) {
            return defDate;
        }

        return CommonDateUtils.getBackDateFromToday(dayMet, dayVal);
    }

    /**
     * Same two keys as getAsDurationDate, but the date is computed back from startDate, and a
     * missing metric gives null instead of a default.
     */
    public Date getAsDurationDateFromDate(String key, Date startDate) {
        Integer dayVal = this.getInt(key + ".value", 2);
        String dayMet = this.get(key + ".metric");

        if (dayMet == null) {
            return null;
        }

        return CommonDateUtils.getBackDateFromSomeDate(startDate,dayMet, dayVal);
    }
    
    /**
     * During exit the result is null, not defaultValue, so callers must still handle null.
     */
    public String get(String key, String defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getSettingsUnitByKey(key, defaultValue);
    }

    public Date getDateCreated(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getSettingsDateByKey(key);
    }

    /**
     * With no user loaded the default is returned; while exit is invoked null is returned instead.
     */
    public String getByUser(String key, String defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return registrySet.getSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    /**
     * Scoped by the home license id, the same prefix POINT_BASED uses in the binding passes.
     */
    public String getByPointLicense(String key, String defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        String hostname = domainCtx.getHomeLicenseId();
        return registrySet.getSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    /**
     * Serialises the value with Gson, formatting dates with the pattern below including the zone
     * offset, and stores the JSON text under the home license prefix. getAsJsonByLicense returns
     * that text unparsed. A new Gson is built on every call.
     */
    public boolean setAsJSonObjectByLicense(String key, Object value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        String jsonstr = gson.toJson(value);
        String hostname = domainCtx.getHomeLicenseId();
        return registrySet.saveSettingsUnit(hostname + "." + key, jsonstr);

    }

    public String getAsJsonByLicense(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        String hostname = domainCtx.getHomeLicenseId();
        return registrySet.getSettingsUnitByKey(hostname + "." + key);
    }

    /**
     * Reads the ".metric" half of a key pair written by an EmbeddedDateRangeInputField.
     */
    public String getDurationMetric(String key, String defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getSettingsUnitByKey(key + ".metric", defaultValue);
    }

    public Boolean getBool(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getBoolSettingsUnitByKey(key);
    }

    public Boolean getBool(String key, Boolean defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getBoolSettingsUnitByKey(key, defaultValue);
    }
    
    /**
     * Unlike getBool, it skips the exit check, so it still reads from the store while the
     * application is shutting down.
     */
    public Boolean getBoolIgnoreExit(String key, Boolean defaultValue) {        
        return registrySet.getBoolSettingsUnitByKey(key, defaultValue);
    }

    /**
     * With no user loaded it returns false whatever defaultValue is, while getIntByUser and
     * getLongByUser return their defaults in that case.
     */
    public Boolean getBoolByUser(String key, Boolean defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return registrySet.getBoolSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    public Integer getInt(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getIntSettingsUnitByKey(key);
    }

    public Integer getInt(String key, Integer defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getIntSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Reads the ".value" half of a key pair written by an EmbeddedDateRangeInputField.
     */
    public Integer getDurationValue(String key, Integer defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getIntSettingsUnitByKey(key + ".value", defaultValue);
    }

    public Integer getIntByUser(String key, Integer defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return registrySet.getIntSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    public Long getLong(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getLongSettingsUnitByKey(key);
    }

    public Long getLong(String key, Long defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getLongSettingsUnitByKey(key, defaultValue);
    }

    public Long getLongByUser(String key, Long defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return registrySet.getLongSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    /**
     * Unlike getLong(key) and getInt(key), it passes 0.0 to the store as the default.
     */
    public Double getDouble(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getDoubleSettingsUnitByKey(key, 0d);
    }

    public Double getDouble(String key, Double defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getDoubleSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Unlike getDate(key, null) in the binding pass, this calls the one-argument store method.
     */
    public Date getDate(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getDateSettingsUnitByKey(key);
    }

    public Date getDate(String key, Date defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getDateSettingsUnitByKey(key, defaultValue);

    }

    /**
     * A missing metric returns the default. Otherwise the stored metric and value, with 1 as the
     * fallback count, go to CommonDateUtils.getDateFromToday.
     */
    public Date getDateByIndexString(String key, Date defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
       
        if (this.get(key + ".metric") == null) {
            return defaultValue;
        }

        return CommonDateUtils.getDateFromToday(this.get(key + ".metric", "Days"), this.getInt(key + ".value", 1));
    }

    public Object getObject(String key) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getObjSettingsUnitByKey(key);
    }

    public Object getObject(String key, Object defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        return registrySet.getObjSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Reads an object stored under the home license prefix, the counterpart of POINT_BASED keys.
     */
    public Object getObjectByLicense(String key, Object defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
        String hostname = domainCtx.getHomeLicenseId();
        return registrySet.getObjSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    /* Setting values to settings keys */
    public boolean set(String key, String value) {
     // The String overload is also what the combo, text and button-group code calls, so those
     // settings are stored as text.
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsUnit(key, value);
    }

    /**
     * Writes into the context's registry map instead of the settings store, and echoes the key and
     * value to standard output. During exit nothing is written.
     */
    public void setinRegistry(String key, Serializable value) {
        if (domainCtx.isExitInvoked()) {
            return;
        }
        System.out.println("Saving to regkey: " + key + " " + value);
        domainCtx.putRegistryData(key, value);
    }

    /**
     * Reads from the context's registry map, the counterpart of setinRegistry; null during exit.
     */
    public Object getinRegistry(String key) {
        if (domainCtx.isExitInvoked()) {
            return null;
        }
        return domainCtx.getRegistryData(key);
    }

    public Object getinRegistry(String key, Object def) {
        if (domainCtx.isExitInvoked()) {
            return null;
        }
        return domainCtx.getRegistryData(key, def);
    }

    /**
     * Same Gson setup as setAsJSonObjectByLicense but with no prefix; the JSON text is also
     * printed to standard output before saving.
     */
    public boolean setAsJSonObject(String key, Object value) {
        if (domainCtx.isExitInvoked()) {
            return false;
        }
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        String jsonstr = gson.toJson(value);
        System.out.println("jsonstr: " + jsonstr);
        return registrySet.saveSettingsUnit(key, jsonstr);

    }

    /**
     * With no user loaded nothing is saved and false is returned.
     */
    public boolean setAsJSonObjectByUser(String key, Object value) {
        if (domainCtx.isExitInvoked()) {
            return false;
        }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        String jsonstr = gson.toJson(value);
        System.out.println("jsonstr: " + jsonstr);
        return registrySet.saveSettingsUnit(uk.getStaffId() + "." + key, jsonstr);

    }
    
     /**
      * Bytes are stored as hex text produced by ObjectHexUtils.encodeBinToHex, and getAsByteArray
      * decodes them back.
      */
     public boolean set(String key, byte[] value) {
         if (domainCtx.isExitInvoked()) {
             return false;
         }
         
         String valExp = ObjectHexUtils.encodeBinToHex(value);
         return registrySet.saveSettingsUnit(key, valExp);        
    }

     /**
      * Reads with an empty-string default so an absent key is recognised. An empty or absent value
      * and a value that decodes to zero bytes all give null, so an empty array saved with set
      * reads back as null.
      */
     public byte[] getAsByteArray(String key) {
         if (domainCtx.isExitInvoked()) {
             return null;
         }
         
         String hex = this.get(key, "" );
         
         if (hex == null || hex.isEmpty()) {
             return null;
         }
         
         byte [] bArray = ObjectHexUtils.decodeHexToBin(hex);         
         
         if (bArray.length ==0) {
          return null;
         } else {
         return bArray;
         }
        
    }

    public boolean setByUser(String key, String value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return registrySet.saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    /**
     * Same staffId + "." prefix as the String variant, with the value stored through the integer
     * save.
     */
    public boolean setByUser(String key, Integer value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return registrySet.saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    public boolean set(String key, Integer value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsUnit(key, value);
    }

    public boolean set(String key, Long value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsUnit(key, value);
    }

    public boolean setByUser(String key, Long value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return registrySet.saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    public boolean set(String key, Double value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsUnit(key, value);
    }

    /**
     * Dates use a separate date save method of the store; every other set overload calls
     * saveSettingsUnit.
     */
    public boolean set(String key, Date value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsDateUnit(key, value);
    }

    public boolean set(String key, Boolean value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsUnit(key, value);
    }

    /**
     * Prefixes the key with this machine's host name, not with a license id, so the setting
     * differs between machines sharing one license. A failed host lookup is printed and rethrown
     * to the caller.
     */
    public boolean setByHostDevice(String key, Boolean value) throws UnknownHostException {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        try {

            String hostname = Inet4Address.getLocalHost().getHostName();
            return registrySet.saveSettingsUnit(hostname + "." + key, value);

        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Reads the host-name-prefixed key written by setByHostDevice. A failed host lookup returns
     * false rather than defaultValue.
     */
    public Boolean getBoolByHostDevice(String key, Boolean defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }
       
        try {

            String hostname = Inet4Address.getLocalHost().getHostName();
            return registrySet.getBoolSettingsUnitByKey(hostname + "." + key, defaultValue);

        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Same home-license prefix as getByPointLicense and POINT_BASED binding.
     */
    public Boolean getBoolByPointLicense(String key, Boolean defaultValue) {
     if (domainCtx.isExitInvoked()) {
          return null;
      }       
        String hostname = domainCtx.getHomeLicenseId();
        return registrySet.getBoolSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    public boolean setByUser(String key, Boolean value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        UserKeys uk = domainCtx.loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return registrySet.saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    /**
     * Removes the setting under the exact key given; prefixes are not added here.
     */
    public boolean remove(String key) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.removeSettingsByKey(key);
    }

    /**
     * Stores the value as an object setting; getObject reads it back, as the combo and
     * DataCapturingComponent blocks do.
     */
    public boolean setObject(String key, Object value) {
     if (domainCtx.isExitInvoked()) {
          return false;
      }
        return registrySet.saveSettingsObjectUnit(key, value);
    }
    
}
