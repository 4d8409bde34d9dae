/*
 * Copies values between Swing form components and two stores: the settings store behind
 * HASettingsRegistry, and the registry data held by UIContext. It also copies values between
 * components and plain data objects through their get/set methods. A component's getName() is the
 * link in every case: it is either a settings key, with an optional user, point or licence prefix,
 * or the name of a declared field on the data object. The whole-panel methods visit direct
 * children, and the settings methods also visit text areas inside scroll-pane viewports. Almost
 * every accessor first checks UIContext.isExitInvoked(), and once exit has begun it returns null
 * or false without touching any store.
 */
package com.daldevex.harmony;

import com.daldevex.data.operations.Global;
import com.daldevex.data.utils.CommonDateUtils;
import com.daldevex.data.utils.CommonMathsUtil;
import com.daldevex.data.utils.hex.ObjectHexUtils;
import com.daldevex.harmony.dialogs.DataCapturingComponent;
import com.daldevex.harmony.panels.Fadable;
import com.daldevex.harmony.settings.HASettingsRegistry;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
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
 * Every member is static except convertToRightType, which assignValuesToObject reaches through a
 * new instance on each call. No state is kept between calls, so each read or write goes straight
 * to HASettingsRegistry or UIContext at the moment it is made.
 */
public class HADataBinder {

    /**
     * Only the JComboBox branches of saveComponentsValuesByNames and bindToComponentNames use
     * this. On save, the selected item is turned into the string that gets stored. On bind, that
     * stored string is turned back into an item to select.
     */
    public static interface ISettingConverter<T> {
        public String convertToSave(T object);

        /**
         * When this returns null, bindToComponentNames selects the raw stored string instead.
         */
        public T loadFromSave(String text);
    }

    /**
     * The component's name is the settings key, with no prefix. The result is false when exit has
     * begun; otherwise it is whatever the store's save reports.
     */
    public static boolean saveField(JTextComponent textfield) {
        String fieldKey = textfield.getName();
        String value = textfield.getText();
        return set(fieldKey, value);
    }

    /**
     * The key is the check box name, and its selected state is saved through the Boolean overload
     * of set.
     */
    public static boolean saveField(JCheckBox checkBox) {
        JCheckBox textfield = checkBox;
        String fieldKey = textfield.getName();
        Boolean value = textfield.isSelected();
        return set(fieldKey, value);
    }

    /**
     * The stored form depends on the runtime type of the selected item. A String goes in as text,
     * an Integer goes in as an Integer, and anything else, including a null selection, goes to
     * setObject.
     */
    public static boolean saveField(JComboBox comboBox) {
        Object value = comboBox.getSelectedItem();
        String fieldKey = comboBox.getName();
        if (value instanceof String) {
            return set(fieldKey, "" + value);
        } else if (value instanceof Integer) {
            // Parsing the Integer's own decimal text gives back the same number, so this only
            // routes the value to the Integer overload of set.
            return set(fieldKey, Integer.parseInt("" + value));
        } else {
            return setObject(fieldKey, value);
        }
    }

    /**
     * The component saves under two keys of its own, a metric and a count. Because of the
     * short-circuit &&, the count is not saved when saving the metric returns false.
     */
    public static boolean saveField(EmbeddedDateRangeInputField textfield) {
        String metKey = textfield.getMetricKeyName();
        String metric = textfield.getMetric();
        String valueKey = textfield.getValueKeyName();
        Integer value = textfield.getValue();
        return set(metKey, metric) && set(valueKey, value);
    }

    /**
     * Builds one line from the getter values of the object's own declared fields, in reflection
     * order. Each non-null value is followed by the separator, including the last one, and the
     * line ends with a newline. For example, fields name "A" and qty 3 with ',' give "A,3,\n". The
     * data argument must not be null.
     */
    public static StringBuilder expressObjectAsString(Object data, char separator) {
        Global.logStatic(HADataBinder.class, data);
        Field[] ifields = data.getClass().getDeclaredFields();
        StringBuilder buf = new StringBuilder();
        for (Field f : ifields) {
            // A field with no public get method, or the skipped serial fields, gives null here and
            // so adds nothing to the line.
            Object value = getValuesToObject(data, f);
            if (value != null) {
                buf.append(value).append(separator);
            }
        }
        buf.append("\n");
        return buf;
    }

    /**
     * Copies component values into the object through its setters. Each direct child of the
     * Fadable's panel is matched to a declared field of the same name. A child with no name, or a
     * name with no matching field, is passed over. Inherited fields are not in the map, because
     * getDeclaredFields only lists the object's own class.
     */
    public static void saveFieldsToData(Object data, Fadable component) {
        Field[] ifields = data.getClass().getDeclaredFields();
        // Field names within one class are unique, so no entry in this map overwrites another.
        Map<String, Field> fieldMaps = new HashMap<>();
        for (Field f : ifields) {
            fieldMaps.put(f.getName(), f);
            Global.logStatic(HADataBinder.class, "Mapping: " + f.getName() + " to Field");
        }
        // Only direct children are read, so a component nested in a sub-panel or scroll pane is
        // not copied.
        Component[] components = component.getThisPanel().getComponents();
        for (Component componentR : components) {
            if (componentR instanceof JLabel) {
                JLabel textfield = (JLabel) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The label text is stored as a String, and convertToRightType then parses it
                    // for long, int or boolean fields.
                    String value = textfield.getText();
                    if (data != null) {
                        assignValuesToObject(data, cf, value);
                    }
                }
            }
            if (componentR instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The decimal field is read as its Long cash value, not as text.
                    Long value = textfield.getCashValue();
                    if (data != null) {
                        assignValuesToObject(data, cf, value);
                        // skip the generic text handling below
                        continue;
                    }
                }
            }
            if (componentR instanceof JTextField || componentR instanceof FadeTextField || componentR instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    String value = textfield.getText();
                    if (data != null) {
                        assignValuesToObject(data, cf, value);
                        continue;
                    }
                }
            }
            if (componentR instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The int field supplies an Integer, so it fits an int or Integer field
                    // without any text parsing.
                    Integer value = textfield.getIntValue();
                    if (data != null) {
                        assignValuesToObject(data, cf, value);
                        continue;
                    }
                }
            }
            // AbstractButton takes in check boxes, radio buttons, toggle buttons and plain
            // buttons, and each of them gives its isSelected state.
            if (componentR instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    Boolean value = textfield.isSelected();
                    if (data != null) {
                        assignValuesToObject(data, cf, value);
                    }
                }
            }
            // The date is read before the name lookup. A null date reaches the setter as null.
            if (componentR instanceof DatePicker) {
                DatePicker picker = (DatePicker) componentR;
                String fieldKey = picker.getName();
                Date settingValue = picker.getDate();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    if (data != null) {
                        assignValuesToObject(data, cf, settingValue);
                    }
                }
            }
            // The cash input supplies a Long, which matches a long or Long field.
            if (componentR instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) componentR;
                String fieldKey = textfield.getName();
                Long settingValue = textfield.getCashValue();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    if (data != null) {
                        assignValuesToObject(data, cf, settingValue);
                    }
                }
            }
        }
    }

    /**
     * Copies values from the object's getters into the matching direct children of the panel,
     * which is the reverse of saveFieldsToData. Each null gets a default: "" for text and labels,
     * 0 for int fields, false for buttons and the current time for date pickers. A cash input gets
     * the null as it is.
     */
    public static void bindFieldsToData(Object data, JPanel component) {
        Field[] ifields = data.getClass().getDeclaredFields();
        Map<String, Field> fieldMaps = new HashMap<>();
        for (Field f : ifields) {
            fieldMaps.put(f.getName(), f);
        }
        Component[] components = component.getComponents();
        for (Component componentR : components) {
            if (componentR instanceof JLabel) {
                JLabel textfield = (JLabel) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The value goes through string concatenation, so any type shows as its
                    // toString text.
                    Object value = getValuesToObject(data, cf);
                    Global.logStatic(HADataBinder.class, "Lic Data" + value);
                    if (value == null) {
                        value = "";
                    }
                    textfield.setText("" + value);
                }
            }
            if (componentR instanceof JTextField || componentR instanceof FadeTextField || componentR instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    Object value = getValuesToObject(data, cf);
                    if (value == null) {
                        value = "";
                    }
                    textfield.setText("" + value);
                }
            }
            if (componentR instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The getter must return an Integer here, or the cast throws
                    // ClassCastException. For example, a Long field bound to a FadeIntTextField
                    // fails at this cast.
                    Integer value = (Integer) getValuesToObject(data, cf);
                    if (value == null) {
                        value = 0;
                    }
                    textfield.setText("" + value);
                }
            }
            if (componentR instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The getter must return a Boolean, or the cast throws. A null becomes false,
                    // which unselects the button.
                    Boolean value = (Boolean) getValuesToObject(data, cf);
                    if (value == null) {
                        value = false;
                    }
                    textfield.setSelected(value);
                }
            }
            if (componentR instanceof DatePicker) {
                DatePicker picker = (DatePicker) componentR;
                String fieldKey = picker.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // A stored null is shown as the current date and time rather than left blank.
                    Date value = (Date) getValuesToObject(data, cf);
                    try {
                        if (value == null) {
                            value = new Date();
                        }
                        // If a listener vetoes the change, the exception is swallowed and the
                        // picker keeps its earlier date.
                        picker.setDate(value);
                    } catch (PropertyVetoException ex) {
                    }
                }
            }
            if (componentR instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) componentR;
                String fieldKey = textfield.getName();
                if (fieldMaps.containsKey(fieldKey)) {
                    Field cf = fieldMaps.get(fieldKey);
                    // The value is cast to Long, so the field's getter must return a Long or null.
                    Long value = (Long) getValuesToObject(data, cf);
                    textfield.setCashValue(value);
                }
            }
        }
    }

    /**
     * Turns a value into the type of the field so the reflective setter call accepts it. Strings
     * come from toString, while long, int and boolean values, primitive or boxed, are parsed from
     * toString. Dates and every other type are returned unchanged. For example, "12" for an int
     * field gives 12, and "12.5" throws NumberFormatException, which assignValuesToObject then
     * catches.
     */
    public Object convertToRightType(Field cf, Object value) {
        Class type = cf.getType();
        Class stringClass = String.class;
        if (type == stringClass) {
            // The value must not be null here. assignValuesToObject never passes a null to this
            // method.
            return value.toString();
        }
        Class longClass = Long.class;
        // Class.toString gives "long" for the primitive type but "class java.lang.Long" for the
        // boxed type. This is why the primitive case needs its own name test.
        if (type == longClass || type.toString().equalsIgnoreCase("long")) {
            return Long.parseLong(value.toString());
        }
        Class intClass = Integer.class;
        if (type == intClass || type.toString().equalsIgnoreCase("int")) {
            return Integer.parseInt(value.toString());
        }
        Class boolType = Boolean.class;
        if (type == boolType || type.toString().equalsIgnoreCase("boolean")) {
            // Boolean.valueOf is true only for "true", ignoring case, so "yes" or "1" becomes
            // false.
            return Boolean.valueOf(value.toString());
        }
        Class dateType = Date.class;
        if (type == dateType) {
            return value;
        }
        return value;
    }

    /**
     * True only when the class has a public setter that takes exactly the field's type and a
     * public no-argument getter. Both names are built the same way as in assignValuesToObject and
     * getValuesToObject. For example, field price of type long needs setPrice(long) and
     * getPrice(). A getter named isX does not count.
     */
    public static boolean hasBeanPattern(Class clazz, Field cf) {
        try {
            clazz.getMethod("set" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), cf.getType());
            clazz.getMethod("get" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1));
            return true;
        } catch (NoSuchMethodException | SecurityException ex) {
            return false;
        }
    }

    /**
     * Calls the public setter whose parameter type is exactly the field's type, after converting
     * the value with convertToRightType. Every failure is logged and dropped, including a missing
     * setter, a parse error or a null passed to a primitive setter. The object is then left
     * unchanged, and the caller is not told.
     */
    private static void assignValuesToObject(Object data, Field cf, Object value) {
        try {
            Method method = data.getClass().getMethod("set" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1), cf.getType());
            if (method != null) {
                method.setAccessible(true);
                Global.logStatic(HADataBinder.class, "Assigning values: " + cf.getName() + " : " + value);
                // A null value skips conversion and goes to the setter as null. A setter that
                // takes a primitive then throws, and the catch below handles it.
                method.invoke(data, value == null ? null : new HADataBinder().convertToRightType(cf, value));
            }
        } catch (Exception ex) {
            Global.logStatic(HADataBinder.class, ex);
        }
    }

    /**
     * Calls the public no-argument getter built from the field name and returns its result. The
     * result is null when the getter is missing, when it throws, or when it returns null.
     */
    private static Object getValuesToObject(Object data, Field cf) {
        try {
            String methodName = "get" + cf.getName().substring(0, 1).toUpperCase() + cf.getName().substring(1);
            // A static serialVersionUID or JPA_QUERY_CONST field has no instance getter, so these
            // two names are skipped before any lookup is tried.
            if (methodName.equalsIgnoreCase("getSerialVersionUID") || (methodName.equalsIgnoreCase("getJPA_QUERY_CONST"))) {
                return null;
            }
            // getMethod finds only public methods, but it does include inherited ones.
            Method method = data.getClass().getMethod(methodName);
            if (method != null) {
                method.setAccessible(true);
                Object obj = method.invoke(data);
                Global.logStatic(HADataBinder.class, "Getting values: " + cf.getName() + " : " + obj);
                return obj;
            }
        } catch (Exception ex) {
            Global.logStatic(HADataBinder.class, ex);
        }
        return null;
    }

    /**
     * Saves to the settings store with no key prefix.
     */
    public static void saveComponentsValuesByNames(JComponent component) {
        saveComponentsValuesByNames(component, SettingsKeyType.DEFAULT);
    }

    public static void saveComponentsValuesByNames(JComponent component, SettingsKeyType settingsType) {
        saveComponentsValuesByNames(component, settingsType, null);
    }

    /**
     * Writes each named direct child's value to the settings store or to the UIContext registry.
     * The key is a prefix chosen by settingsType followed by the component name. The branches are
     * separate if statements, so a component that is an instance of several listed types is saved
     * once for each type it matches. bindToComponentNames reads back with the same prefixes.
     */
    public static void saveComponentsValuesByNames(JComponent component, SettingsKeyType settingsType, ISettingConverter converter) {
        String prefix = "";
        boolean storeinReg = false;
        // USER_BASED, POINT_BASED and SYSTEM_BASED each add an id and a dot in front of every key.
        // For example, staff id 42 and the name "pos.theme" give the key "42.pos.theme". REGISTRY
        // and DEFAULT add nothing.
        switch (settingsType) {
            case USER_BASED:
                prefix = UIContext.get().loadCurrentUser().getStaffId() + ".";
                break;
            case POINT_BASED:
                prefix = UIContext.get().getHomeLicenseId() + ".";
                break;
            case SYSTEM_BASED:
                prefix = UIContext.get().getLicenseId() + ".";
                break;
            case REGISTRY:
                // REGISTRY sends values to UIContext registry data instead of HASettingsRegistry,
                // except where a branch below calls set directly.
                storeinReg = true;
                break;
            case DEFAULT:
            default:
                break;
        }
        Component[] components = component.getComponents();
        for (Component componentR : components) {
            Global.logStatic(HADataBinder.class, "Saving To:  " + componentR.getName());
            // A text area inside a scroll pane is not a direct child, so the viewport is searched
            // for text areas. Other kinds of components in a viewport are not saved.
            if (componentR instanceof JScrollPane) {
                Component[] viewportChildren = ((JScrollPane) componentR).getViewport().getComponents();
                if (viewportChildren.length > 0) {
                    for (Component viewChild : viewportChildren) {
                        if (viewChild instanceof JTextArea) {
                            JTextArea textfield = (JTextArea) viewChild;
                            String fieldKey = prefix + textfield.getName();
                            String value = textfield.getText();
                            if (storeinReg) {
                                setinRegistry(fieldKey, value);
                            } else {
                                set(fieldKey, value);
                            }
                        }
                    }
                }
            }
            // The cast to JTextComponent requires FadeTextField to be a text component.
            if (componentR instanceof JTextField || componentR instanceof FadeTextField || componentR instanceof JTextArea) {
                JTextComponent textfield = (JTextComponent) componentR;
                String fieldKey = prefix + textfield.getName();
                String value = textfield.getText();
                if (storeinReg) {
                    setinRegistry(fieldKey, value);
                } else {
                    set(fieldKey, value);
                }
            }
            if (componentR instanceof FadeIntTextField) {
                FadeIntTextField textfield = (FadeIntTextField) componentR;
                String fieldKey = prefix + textfield.getName();
                // The Integer comes from the field itself, so it is stored as a number and not as
                // text.
                Integer value = textfield.getIntValue();
                if (storeinReg) {
                    setinRegistry(fieldKey, value);
                } else {
                    set(fieldKey, value);
                }
            }
            if (componentR instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) componentR;
                String fieldKey = prefix + textfield.getName();
                // A key containing "float" or "percent", or ending in "rate", is stored as a
                // Double, as binding reads it. Any other key is stored as the Long cash value.
                if (fieldKey.contains("float") || fieldKey.contains("percent") || fieldKey.endsWith("rate")) {
                    // The fractional value is stored as a Double, which keeps percentages and
                    // rates such as 7.5 intact.
                    Double value = textfield.getDoubleValue();
                    if (storeinReg) {
                        setinRegistry(fieldKey, value);
                    } else {
                        set(fieldKey, value);
                    }
                } else {
                    // Any other key saves the Long cash value, which bind later shows through
                    // CommonMathsUtil.formatToOrdinaryViewable.
                    Long value = textfield.getCashValue();
                    if (storeinReg) {
                        setinRegistry(fieldKey, value);
                    } else {
                        set(fieldKey, value);
                    }
                }
            }
            // The selected state of every kind of AbstractButton is stored as a Boolean under its
            // own name.
            if (componentR instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) componentR;
                String fieldKey = prefix + textfield.getName();
                Boolean value = textfield.isSelected();
                if (storeinReg) {
                    setinRegistry(fieldKey, value);
                } else {
                    set(fieldKey, value);
                }
            }
            if (componentR instanceof DatePicker) {
                DatePicker picker = (DatePicker) componentR;
                String fieldKey = prefix + picker.getName();
                // A null date from the picker is passed on to the store as it is.
                Date settingValue = picker.getDate();
                if (storeinReg) {
                    setinRegistry(fieldKey, settingValue);
                } else {
                    set(fieldKey, settingValue);
                }
            }
            if (componentR instanceof JComboBox) {
                JComboBox jcombo = (JComboBox) componentR;
                String fieldKey = prefix + jcombo.getName();
                Object selected = jcombo.getSelectedItem();
                // A combo box with nothing selected is skipped, which keeps whatever was stored
                // before.
                if (selected != null) {
                    // A supplied converter takes priority over every other rule, including the
                    // registry and the "object"/"json" key rule. Only its string is stored.
                    if (converter != null) {
                        String esettingValue = converter.convertToSave(selected);
                        if (storeinReg) {
                            setinRegistry(fieldKey, esettingValue);
                        } else {
                            set(fieldKey, esettingValue);
                        }
                    } else if (storeinReg) {
                        // Without a converter, registry storage needs the selected item to be
                        // Serializable, or this cast throws ClassCastException.
                        setinRegistry(fieldKey, (Serializable) selected);
                    } else if (fieldKey.contains("object") || fieldKey.contains("json")) {
                        // A key that contains "object" or "json" stores the item itself through
                        // setObject. bindToComponentNames then reads it back with getObject and
                        // not as text.
                        setObject(fieldKey, selected);
                    } else {
                        set(fieldKey, "" + selected);
                    }
                }
            }
            if (componentR instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) componentR;
                String fieldKey = prefix + textfield.getName();
                Long settingValue = textfield.getCashValue();
                if (storeinReg) {
                    setinRegistry(fieldKey, settingValue);
                } else {
                    set(fieldKey, settingValue);
                }
            }
            // getTimeValue gives the chosen time as a Date, which is saved through the Date
            // overload of set.
            if (componentR instanceof DateProvidingComponent) {
                DateProvidingComponent textfield = (DateProvidingComponent) componentR;
                String fieldKey = prefix + textfield.getName();
                Date settingValue = textfield.getTimeValue();
                Global.logStatic(HADataBinder.class, "Date Chosen: " + settingValue);
                if (storeinReg) {
                    setinRegistry(fieldKey, settingValue);
                } else {
                    set(fieldKey, settingValue);
                }
            }
            // The metric and count keys come from the component's own key names with the prefix
            // added. They always go to the settings store, even under REGISTRY, so bind reads them
            // from there too.
            if (componentR instanceof EmbeddedDateRangeInputField) {
                EmbeddedDateRangeInputField textfield = (EmbeddedDateRangeInputField) componentR;
                String metricKey = prefix + textfield.getMetricKeyName();
                String valueKey = prefix + textfield.getValueKeyName();
                set(metricKey, textfield.getMetric());
                set(valueKey, textfield.getValue());
            }
        }
    }

    /**
     * Stores the action command of the selected button in a ButtonGroup under suffixKey followed
     * by that button's name. A ButtonGroup allows at most one selected button, so at most one
     * write is made, and none when nothing is selected.
     */
    public static void saveActionCommandButtonGroup(String suffixKey, ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton abstractButton = buttons.nextElement();
            if (abstractButton.isSelected()) {
                // AbstractButton.getActionCommand gives the button's text when no command has been
                // set, so the label text may be what gets stored.
                String settingValue = abstractButton.getActionCommand();
                String settingsKey = abstractButton.getName();
                set(suffixKey + settingsKey, settingValue);
            }
        }
    }

    /**
     * Works like the overload above, but the key is the button name alone, with nothing put before
     * it.
     */
    public static void saveActionCommandButtonGroup(ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton abstractButton = buttons.nextElement();
            if (abstractButton.isSelected()) {
                String settingValue = abstractButton.getActionCommand();
                String settingsKey = abstractButton.getName();
                set(settingsKey, settingValue);
            }
        }
    }

    /**
     * Reads the key named by each button and selects the first button whose action command equals
     * the stored value, ignoring case. If no button matches, the group's current selection is left
     * as it is. Selecting one button through the group clears the others.
     */
    public static void bindFromButtonGroup(ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton abstractButton = buttons.nextElement();
            String settingsValue = abstractButton.getActionCommand();
            String settingsKey = abstractButton.getName();
            String valueSet = get(settingsKey);
            if (valueSet != null) {
                if (settingsValue.equalsIgnoreCase(valueSet)) {
                    abstractButton.setSelected(true);
                    Global.logStatic(HADataBinder.class, "Found Command: " + valueSet);
                    // Stopping at the first match keeps a later button with the same command from
                    // taking over the selection.
                    break;
                }
            }
        }
    }

    /**
     * Like the overload above, but suffixText is put before each button name, which matches
     * saveActionCommandButtonGroup(suffixKey, bgroup) when the same string is used.
     */
    public static void bindFromButtonGroup(String suffixText, ButtonGroup bgroup) {
        Enumeration<AbstractButton> buttons = bgroup.getElements();
        while (buttons.hasMoreElements()) {
            AbstractButton abstractButton = buttons.nextElement();
            String settingsValue = abstractButton.getActionCommand();
            String settingsKey = suffixText + "" + abstractButton.getName();
            String valueSet = get(settingsKey);
            if (valueSet != null) {
                if (settingsValue.equalsIgnoreCase(valueSet)) {
                    abstractButton.setSelected(true);
                    Global.logStatic(HADataBinder.class, "Found Command: " + valueSet);
                    break;
                }
            }
        }
    }

    /**
     * Reads from the settings store with no key prefix.
     */
    public static void bindToComponentNames(JComponent component) {
        bindToComponentNames(SettingsKeyType.DEFAULT, component);
    }

    public static void bindToComponentNames(SettingsKeyType stype, JComponent component) {
        bindToComponentNames(stype, component, null);
    }

    /**
     * This mirrors saveComponentsValuesByNames, with the same prefix rules. Only direct children
     * and JTextAreas inside JScrollPane viewports are visited. The data-capturing branch always
     * reads the settings store, even under REGISTRY.
     */
    public static void bindToComponentNames(SettingsKeyType stype, JComponent component, ISettingConverter converter) {
        String prefix = "";
        boolean regKey = false;
        switch (stype) {
            case USER_BASED:
                prefix = UIContext.get().loadCurrentUser().getStaffId() + ".";
                break;
            case POINT_BASED:
                prefix = UIContext.get().getHomeLicenseId() + ".";
                break;
            case SYSTEM_BASED:
                prefix = UIContext.get().getLicenseId() + ".";
                break;
            case REGISTRY:
                regKey = true;
                break;
            case DEFAULT:
            default:
                break;
        }
        Component[] components = component.getComponents();
        for (Component componentR : components) {
            if (componentR instanceof JScrollPane) {
                Component[] viewportChildren = ((JScrollPane) componentR).getViewport().getComponents();
                if (viewportChildren.length > 0) {
                    for (Component viewChild : viewportChildren) {
                        Global.logStatic(HADataBinder.class, "Special To:  " + viewChild.getName());
                        if (viewChild instanceof JTextArea) {
                            JTextArea textfield = (JTextArea) viewChild;
                            String fieldKey = prefix + textfield.getName();
                            String settingValue;
                            if (regKey) {
                                // Objects.toString with a null default keeps a missing registry
                                // entry as null, and any other object becomes its toString text.
                                settingValue = Objects.toString(getinRegistry(fieldKey), null);
                            } else {
                                settingValue = get(fieldKey);
                            }
                            Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
                            // In a scroll pane, a missing value leaves the text area unchanged,
                            // unlike the direct text components below, which are cleared.
                            if (settingValue != null) {
                                textfield.setText(settingValue);
                            }
                        }
                    }
                }
            }
            // This test is wider than the one on save: it takes any JTextComponent, such as a
            // password field, and not only the three listed types.
            if (componentR instanceof JTextComponent) {
                JTextComponent textfield = (JTextComponent) componentR;
                String fieldKey = prefix + textfield.getName();
                String settingValue;
                if (regKey) {
                    settingValue = Objects.toString(getinRegistry(fieldKey), null);
                } else {
                    settingValue = get(fieldKey);
                }
                if (settingValue != null) {
                    textfield.setText(settingValue);
                } else {
                    textfield.setText("");
                }
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }
            if (componentR instanceof FadeDecimalTextField) {
                FadeDecimalTextField textfield = (FadeDecimalTextField) componentR;
                String fieldKey = prefix + textfield.getName();
                if (fieldKey.contains("float") || fieldKey.contains("percent") || fieldKey.endsWith("rate")) {
                    // getinRegistryOfType returns null for a registry value of any other type, so
                    // a value that is not a Double leaves the field untouched instead of throwing
                    // on the cast.
                    Double value = regKey ? (Double) getinRegistryOfType(fieldKey, Double.class) : getDouble(fieldKey);
                    if (value != null) {
                        // A Double such as 7.5 is shown through Double.toString, giving "7.5".
                        textfield.setText(value.toString());
                    }
                    Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + value);
                } else {
                    Long value = regKey ? (Long) getinRegistryOfType(fieldKey, Long.class) : getLong(fieldKey);
                    if (value != null) {
                        // The Long cash value is shown through
                        // CommonMathsUtil.formatToOrdinaryViewable, the reverse of getCashValue on
                        // save.
                        textfield.setText(CommonMathsUtil.formatToOrdinaryViewable(value));
                    }
                    Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + value);
                }
            }
            if (componentR instanceof EmbeddedCashInputFields) {
                EmbeddedCashInputFields textfield = (EmbeddedCashInputFields) componentR;
                String fieldKey = prefix + textfield.getName();
                // The cash input's own current value stays when nothing of type Long is stored.
                Long settingValue = regKey ? (Long) getinRegistryOfType(fieldKey, Long.class) : getLong(fieldKey, null);
                if (settingValue != null) {
                    textfield.setCashValue(settingValue);
                }
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }
            if (componentR instanceof AbstractButton) {
                AbstractButton textfield = (AbstractButton) componentR;
                String fieldKey = prefix + textfield.getName();
                Boolean settingValue;
                if (regKey) {
                    // Concatenation turns a missing entry into "null", and Boolean.valueOf("null")
                    // is false. Under REGISTRY a missing key therefore unselects the button
                    // instead of leaving it as it was.
                    settingValue = Boolean.valueOf("" + getinRegistry(fieldKey));
                } else {
                    // With a null default, a missing setting gives null, and the button keeps its
                    // state.
                    settingValue = getBool(fieldKey, null);
                }
                if (settingValue != null) {
                    textfield.setSelected(settingValue);
                }
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }
            if (componentR instanceof JComboBox) {
                JComboBox jcombobox = (JComboBox) componentR;
                String fieldKey = prefix + jcombobox.getName();
                // These keys hold the item itself, so the same instance or an equal one must be in
                // the combo's model for setSelectedItem to select it.
                if (fieldKey.contains("object") || fieldKey.contains("json")) {
                    Object settingValue;
                    if (regKey) {
                        settingValue = getinRegistry(fieldKey);
                    } else {
                        settingValue = getObject(fieldKey);
                    }
                    if (settingValue != null) {
                        jcombobox.setSelectedItem(settingValue);
                    }
                    Global.logStatic(HADataBinder.class, "Binding JSON To:  " + componentR.getName() + "=" + settingValue);
                } else {
                    // Plain keys are always read from the settings store, even under REGISTRY, so
                    // a value saved to the registry for such a key is not found here.
                    String settingValue = get(fieldKey);
                    if ((settingValue != null) && (converter != null)) {
                        // The converter maps the stored string back to an item. If it returns
                        // null, the raw string is selected as a fallback.
                        Object data = converter.loadFromSave(settingValue);
                        if (data != null) {
                            jcombobox.setSelectedItem(data);
                        } else {
                            jcombobox.setSelectedItem(settingValue);
                        }
                    } else if (settingValue != null) {
                        jcombobox.setSelectedItem(settingValue);
                    }
                    Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
                }
            }

            if (componentR instanceof DatePicker) {
                DatePicker picker = (DatePicker) componentR;
                String fieldKey = prefix + picker.getName();
                // A stored value that is not a Date, or a missing one, leaves the picker's date
                // unchanged.
                Date settingValue = regKey ? (Date) getinRegistryOfType(fieldKey, Date.class) : getDate(fieldKey, null);
                try {
                    if (settingValue != null) {
                        picker.setDate(settingValue);
                    }
                } catch (PropertyVetoException ex) {
                }
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }
            if (componentR instanceof DateProvidingComponent) {
                DateProvidingComponent textfield = (DateProvidingComponent) componentR;
                String fieldKey = prefix + textfield.getName();
                // With no default, a missing setting gives null, and the component's time is left
                // as it is.
                Date settingValue = regKey ? (Date) getinRegistryOfType(fieldKey, Date.class) : getDate(fieldKey);
                Global.logStatic(HADataBinder.class, "Getting Saved Date: " + settingValue);
                if (settingValue != null) {
                    textfield.setTimeValue(settingValue);
                }
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }

            // Both keys are the component's key names with the same prefix used on save. The
            // component's own defaults are used when nothing is stored.
            if (componentR instanceof EmbeddedDateRangeInputField) {
                EmbeddedDateRangeInputField textfield = (EmbeddedDateRangeInputField) componentR;
                String metricKey = prefix + textfield.getMetricKeyName();
                String metricSettingValue = get(metricKey, textfield.getDefaultMetric());
                textfield.setMetric(metricSettingValue);
                String valueKey = prefix + textfield.getValueKeyName();
                // getInt returns the default only if the store has no usable value. Once exit has
                // begun it returns null, and that null is passed to setValue.
                Integer valueSettings = getInt(valueKey, textfield.getDefaultValue());
                textfield.setValue(valueSettings);
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + metricSettingValue);
            }

            // The key is the prefix plus the name of the form panel's own panel, not the name of
            // this component.
            if (componentR instanceof DataCapturingComponent) {
                DataCapturingComponent dc = (DataCapturingComponent) componentR;
                String fieldKey = prefix + dc.formPanel().getThisPanel().getName();
                Object settingValue = getObject(fieldKey);
                // initResources is called even when nothing is stored, so the component receives
                // null and has to deal with that case.
                dc.initResources(settingValue);
                Global.logStatic(HADataBinder.class, "Binding To:  " + componentR.getName() + "=" + settingValue);
            }

        }
    }

    /**
     * Reads a range stored as a metric and a count, defaulting to "Months" and 1, and passes the
     * current time, the metric and the count to CommonDateUtils.getBackDateFromSomeDate. Once exit
     * has begun, both reads return null, and those nulls are what get passed on.
     */
    public static Date getPerformanceStartDate() {
        String met = get("accounting.analysis.store.range.metric", "Months");
        Integer val = getInt("accounting.analysis.store.range.value", 1);
        return CommonDateUtils.getBackDateFromSomeDate(new Date(), met, val);
    }

    /**
     * Plain string read with no prefix. The result is null once exit has begun, and otherwise
     * whatever the store returns for the key.
     */
    public static String get(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(key);
    }

    /**
     * This does the same lookup as get(key), but the return type is declared as Object.
     */
    public static Object getAsJson(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(key);
    }

    /**
     * The key is the current user's staff id, a dot, then the key. The result is null when no user
     * is loaded.
     */
    public static String getAsJsonByUser(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(uk.getStaffId() + "." + key);
    }

    /**
     * Same as getAsJsonByUser, but for a given user instead of the current one. A null user gives
     * null.
     */
    public static String getAsJsonByUserForUser(String key, UserKeys uk) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        if (uk == null) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(uk.getStaffId() + "." + key);
    }

    /**
     * The duration is stored under key + ".metric" and key + ".value", and the count defaults to
     * 2. With no metric stored, or once exit has begun, defDate is returned. Otherwise the metric
     * and count go to CommonDateUtils.getBackDateFromToday.
     */
    public static Date getAsDurationDate(String key, Date defDate) {
        // The count is read before the metric is checked, so it is fetched even when defDate ends
        // up being returned.
        Integer dayVal = getInt(key + ".value", 2);
        String dayMet = get(key + ".metric");
        if (dayMet == null) {
            return defDate;
        }
        return CommonDateUtils.getBackDateFromToday(dayMet, dayVal);
    }

    /**
     * Same two sub-keys and default count as getAsDurationDate, but counted from startDate. With
     * no metric stored, the result is null, not a default.
     */
    public static Date getAsDurationDateFromDate(String key, Date startDate) {
        Integer dayVal = getInt(key + ".value", 2);
        String dayMet = get(key + ".metric");
        if (dayMet == null) {
            return null;
        }
        return CommonDateUtils.getBackDateFromSomeDate(startDate, dayMet, dayVal);
    }

    /**
     * Once exit has begun, the result is null and not defaultValue.
     */
    public static String get(String key, String defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(key, defaultValue);
    }

    /**
     * The stored text is split on commas into a new, changeable list. "a,b" gives [a, b], and
     * "a,,b" keeps the empty middle item. A missing value reads as "", which gives a list holding
     * one empty string and not an empty list.
     */
    public static List<String> getAsCommaList(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String supported = get(key, "");
        String[] supportedArr = supported.split(",");
        // String.split drops trailing empty strings, so "a,b," also gives [a, b].
        return new ArrayList<>(Arrays.asList(supportedArr));
    }

    public static List<String> getAsCommaList(String key, List<String> defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        // The default list is joined the same way setAsCommaList stores a list, so a missing key
        // gives back the trimmed default items.
        String supported = get(key, currBufferStr(defaultValue));
        String[] supportedArr = supported.split(",");
        return new ArrayList<>(Arrays.asList(supportedArr));
    }

    /**
     * Uses the store's date lookup, the read side of values saved through set(String, Date).
     */
    public static Date getDateCreated(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsDateByKey(key);
    }

    /**
     * With no current user, defaultValue is returned. Otherwise the key is the staff id, a dot,
     * then the key.
     */
    public static String getByUser(String key, String defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    /**
     * The prefix is the home licence id, the same prefix POINT_BASED uses in the component
     * methods.
     */
    public static String getByPointLicense(String key, String defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    /* Settings by license or point */
    public static boolean setAsJSonObjectByLicense(String key, Object value) {
        // The value is turned into JSON by Gson and saved as a string under the home licence id
        // prefix. getAsJsonByLicense reads it back as the raw JSON text.
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        // Dates are written with this pattern, so a reader has to parse them with the same
        // pattern.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String jsonstr = gson.toJson(value);
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().saveSettingsUnit(hostname +"." + key, jsonstr);
    }

    public static String getAsJsonByLicense(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getSettingsUnitByKey(hostname +"."  + key);
    }

    /**
     * Reads only the ".metric" half of a duration pair. getDurationValue reads the ".value" half.
     */
    public static String getDurationMetric(String key, String defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getSettingsUnitByKey(key + ".metric", defaultValue);
    }

    /**
     * The store turns the stored value into a Boolean. Once exit has begun the result is null, so
     * a caller that unboxes it straight to boolean throws NullPointerException.
     */
    public static Boolean getBool(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(key);
    }

    public static Boolean getBool(String key, Boolean defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Skips the exit check, so it still reads the store after exit has begun.
     */
    public static Boolean getBoolByPassExitCall(String key, Boolean defaultValue) {
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Behaves exactly like getBoolByPassExitCall.
     */
    public static Boolean getBoolIgnoreExit(String key, Boolean defaultValue) {
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(key, defaultValue);
    }

    /**
     * With no current user this returns false, not defaultValue, unlike getByUser and
     * getIntByUser.
     */
    public static Boolean getBoolByUser(String key, Boolean defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    public static Integer getInt(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getIntSettingsUnitByKey(key);
    }

    /**
     * Once exit has begun the result is null, not defaultValue.
     */
    public static Integer getInt(String key, Integer defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getIntSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Reads an int under the home licence id prefix.
     */
    public static Integer getIntByPointLicense(String key, Integer defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getIntSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    /**
     * Skips the exit check, so it still reads the store after exit has begun.
     */
    public static Integer getIntBypassExitCall(String key, Integer defaultValue) {
        return HASettingsRegistry.get().getIntSettingsUnitByKey(key, defaultValue);
    }

    /**
     * Reads only the ".value" half of a duration pair.
     */
    public static Integer getDurationValue(String key, Integer defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getIntSettingsUnitByKey(key + ".value", defaultValue);
    }

    /**
     * With no current user, defaultValue is returned.
     */
    public static Integer getIntByUser(String key, Integer defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return HASettingsRegistry.get().getIntSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    public static Long getLong(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getLongSettingsUnitByKey(key);
    }

    public static Long getLong(String key, Long defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getLongSettingsUnitByKey(key, defaultValue);
    }

    /**
     * With no current user, defaultValue is returned.
     */
    public static Long getLongByUser(String key, Long defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return defaultValue;
        }
        return HASettingsRegistry.get().getLongSettingsUnitByKey(uk.getStaffId() + "." + key, defaultValue);
    }

    /**
     * A missing setting gives 0.0 here, not null, because this overload passes 0.0 to the store as
     * the default.
     */
    public static Double getDouble(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getDoubleSettingsUnitByKey(key, 0.0);
    }

    public static Double getDouble(String key, Double defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getDoubleSettingsUnitByKey(key, defaultValue);
    }

    public static Date getDate(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getDateSettingsUnitByKey(key);
    }

    public static Date getDate(String key, Date defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getDateSettingsUnitByKey(key, defaultValue);
    }

    /**
     * When key + ".metric" is missing, defaultValue is returned. Otherwise the metric and key +
     * ".value", which defaults to 1, go to CommonDateUtils.getDateFromToday. The "Days" default
     * only applies if the metric disappears between the two reads.
     */
    public static Date getDateByIndexString(String key, Date defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        if (get(key + ".metric") == null) {
            return defaultValue;
        }
        return CommonDateUtils.getDateFromToday(get(key + ".metric", "Days"), getInt(key + ".value", 1));
    }

    /**
     * Reads a value saved with setObject, as the object the store gives back.
     */
    public static Object getObject(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getObjSettingsUnitByKey(key);
    }

    public static Object getObject(String key, Object defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return HASettingsRegistry.get().getObjSettingsUnitByKey(key, defaultValue);
    }

    /**
     * This reads UIContext registry data, not the settings store, with def as the fallback.
     */
    public static Object getRegistryObject(String key, Object defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return getinRegistry(key, defaultValue);
    }

    /**
     * This builds the same key as getObjectByPointLicense, the home licence id, so the two return
     * the same value.
     */
    public static Object getObjectByLicense(String key, Object defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getObjSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    public static Object getObjectByPointLicense(String key, Object defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getObjSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    /**
     * Once exit has begun, nothing is saved and false is returned. Otherwise the result is what
     * the store's save reports.
     */
    public static boolean set(String key, String value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, value);
    }

    /**
     * Writes to UIContext registry data, not the settings store. Once exit has begun, nothing is
     * written.
     */
    public static void setinRegistry(String key, Serializable value) {
        if (UIContext.get().isExitInvoked()) {
            return;
        }
        // Every registry write is also printed to standard output with its key and value.
        System.out.println("Saving to regkey: " + key + " " + value);
        UIContext.get().putRegistryData(key, value);
    }

    public static Object getinRegistry(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return UIContext.get().getRegistryData(key);
    }

    public static Object getinRegistry(String key, Object def) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        return UIContext.get().getRegistryData(key, def);
    }

    /**
     * Returns the registry value only if it is an instance of the given type, and null otherwise.
     * For example, a stored Integer asked for as Long gives null. This lets callers cast without
     * ClassCastException.
     */
    private static Object getinRegistryOfType(String key, Class<?> type) {
        Object value = getinRegistry(key);
        return type.isInstance(value) ? value : null;
    }

    /**
     * Saves Gson's JSON text of the value under the key, with no prefix, and prints the JSON to
     * standard output.
     */
    public static boolean setAsJSonObject(String key, Object value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String jsonstr = gson.toJson(value);
        System.out.println("jsonstr: " + jsonstr);
        return HASettingsRegistry.get().saveSettingsUnit(key, jsonstr);
    }

    /**
     * Does the same as setAsJSonObject under the current user's staff id prefix. With no user
     * loaded, nothing is saved and false is returned.
     */
    public static boolean setAsJSonObjectByUser(String key, Object value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();
        String jsonstr = gson.toJson(value);
        System.out.println("jsonstr: " + jsonstr);
        return HASettingsRegistry.get().saveSettingsUnit(uk.getStaffId() + "." + key, jsonstr);
    }

    /**
     * The bytes are stored as hex text made by ObjectHexUtils, and getAsByteArray reverses this.
     */
    public static boolean set(String key, byte[] value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        String valExp = ObjectHexUtils.encodeBinToHex(value);
        return HASettingsRegistry.get().saveSettingsUnit(key, valExp);
    }

    public static byte[] getAsByteArray(String key) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        // A missing key reads as "", so it ends in the null return below.
        String hex = get(key, "");
        if (hex == null || hex.isEmpty()) {
            return null;
        }
        byte[] bArray = ObjectHexUtils.decodeHexToBin(hex);
        // If hex decoding gives no bytes, the result is null, not an empty array.
        if (bArray.length == 0) {
            return null;
        }
        return bArray;
    }

    /**
     * With no current user, nothing is saved and false is returned. The same holds for every
     * setByUser overload.
     */
    public static boolean setByUser(String key, String value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    public static boolean setByUser(String key, Integer value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    public static boolean set(String key, Integer value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, value);
    }

    public static boolean set(String key, Long value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, value);
    }

    public static boolean setByUser(String key, Long value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    public static boolean set(String key, Double value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, value);
    }

    /**
     * The list is stored as trimmed items joined by commas, the form getAsCommaList splits back.
     */
    public static boolean setAsCommaList(String key, List<String> value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, currBufferStr(value));
    }

    /**
     * Trims each item and joins the items with commas, with no trailing comma. [" a", "b "] gives
     * "a,b", and an empty list gives "". The list and its items must not be null.
     */
    private static String currBufferStr(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i).trim());
            if (i < list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Dates go through the store's date-specific save, and getDate and getDateCreated read them
     * back.
     */
    public static boolean set(String key, Date value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsDateUnit(key, value);
    }

    public static boolean set(String key, Boolean value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(key, value);
    }

    /**
     * The key prefix is the local machine's host name, so the value is stored per device and not
     * per licence or per user.
     */
    public static boolean setByHostDevice(String key, Boolean value) throws UnknownHostException {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        try {
            String hostname = Inet4Address.getLocalHost().getHostName();
            return HASettingsRegistry.get().saveSettingsUnit(hostname + "." + key, value);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Reads the key that setByHostDevice writes.
     */
    public static Boolean getBoolByHostDevice(String key, Boolean defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        try {
            String hostname = Inet4Address.getLocalHost().getHostName();
            return HASettingsRegistry.get().getBoolSettingsUnitByKey(hostname + "." + key, defaultValue);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
            // If the host name cannot be found, this returns false, not defaultValue.
            return false;
        }
    }

    /**
     * Reads a Boolean under the home licence id prefix.
     */
    public static Boolean getBoolByPointLicense(String key, Boolean defaultValue) {
        if (UIContext.get().isExitInvoked()) {
            return null;
        }
        String hostname = UIContext.get().getHomeLicenseId();
        return HASettingsRegistry.get().getBoolSettingsUnitByKey(hostname + "." + key, defaultValue);
    }

    public static boolean setByUser(String key, Boolean value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        UserKeys uk = UIContext.get().loadCurrentUser();
        if (uk == null) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsUnit(uk.getStaffId() + "." + key, value);
    }

    /**
     * Once exit has begun, nothing is removed and false is returned.
     */
    public static boolean remove(String key) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().removeSettingsByKey(key);
    }

    /**
     * The store's object save is used. getObject and the JSON/object combo branches of
     * bindToComponentNames read values saved here.
     */
    public static boolean setObject(String key, Object value) {
        if (UIContext.get().isExitInvoked()) {
            return false;
        }
        return HASettingsRegistry.get().saveSettingsObjectUnit(key, value);
    }

}
