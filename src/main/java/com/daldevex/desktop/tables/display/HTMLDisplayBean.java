/*
 * Renders one bean as an HTML fragment of bold label and value pairs. The constructor picks out
 * the declared fields of the given class that carry TableColumnName, creates each one's converter
 * class and stores it in a static map keyed by Field that every instance shares. Both view methods
 * walk those fields in the order getDeclaredFields returned them, read each value through its
 * public getter and let the converter format it. They then append any extra label and value pairs
 * from a caller's map. The field list is transient and is rebuilt after deserialization.
 */
package com.daldevex.desktop.tables.display;

import com.daldevex.desktop.tables.BeanTypeConverter;
import com.daldevex.desktop.tables.DateBeanTypeConverter;
import com.daldevex.desktop.tables.MoneyBeanTypeConverter;
import com.daldevex.desktop.tables.SimpleDisplayableTypeConverter;
import com.daldevex.desktop.tables.TableColumnName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HTMLDisplayBean<T> implements Serializable {

	private T itemId;
	private Class<T> clazz;
	private transient Field[] fields;
	private boolean ignoreNumbering;
	/**
	 * Keyed by Field, so beans of the same class share one converter per field, and each
	 * construction replaces the entry with a fresh instance.
	 */
	private static final Map<Field, BeanTypeConverter> INSTANCES = new HashMap<>();
	public HTMLDisplayBean(T objectBean,Class<T> clazz) {
		itemId = objectBean;
		this.clazz = clazz;
		ignoreNumbering = true;
		// A null class gives an empty field list, so both view methods return only the wrapper
		// markup and any extra parameters.
		if (this.clazz == null) {
			fields = new Field[0];
			return;
		}
		try {
			SimpleDisplayableTypeConverter.get(new MoneyBeanTypeConverter());
			SimpleDisplayableTypeConverter.get(new DateBeanTypeConverter());
			// only fields annotated with TableColumnName are displayed
			Field[] ifields = this.clazz.getDeclaredFields();
			List<Field> ifieldList = new ArrayList<>();
			for (int i = 0; i < ifields.length; i++) {
				Field field = ifields[i];
				TableColumnName anot = field.getAnnotation(TableColumnName.class);
				if (anot != null) {
					ifieldList.add(field);
					// The converter class is created through its no-argument constructor. A
					// failure here, like any reflection error, lands in the catch below and
					// empties the whole field list, not just this field.
					Class dtype = anot.converter();
					BeanTypeConverter btype = (BeanTypeConverter) dtype.newInstance();
					INSTANCES.put(field,btype);
				}
			}
			fields = ifieldList.toArray(new Field[0]);
		} catch (Exception securityException) {
			fields = new Field[0];
		}

	}
	
	public String getViewString(){
		return getViewString(null);
	}

	/**
	 * Because fields is transient, it is rebuilt after the default read by constructing a
	 * throwaway bean from the restored item and class, which also registers the converters in
	 * INSTANCES again.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		fields = new HTMLDisplayBean<T>(itemId, clazz).fields;
	}
	
	/**
	 * Gives the same pairs as getViewString, but each one is a padded list item inside a list with
	 * no bullets, margin or padding.
	 */
	public String getListedString(Map<String,String> otherParams){
		StringBuilder buf = new StringBuilder();
		buf.append(" <ul style=\"list-style-type: none;margin: 0px; padding: 0px;\">");
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			TableColumnName anot = field.getAnnotation(TableColumnName.class);
			String labelName = "";
			if (anot != null) {
				labelName  = anot.value();
			}
			Object value = processItemDisplay(i);
			buf.append("<li style=\"padding:3px;\">");
			buf.append("<strong>").append(labelName).append("</strong>").append(": ").append("<span>").append(value).append("</span>");
			buf.append("</li>");	
		}
		// Extra pairs follow the bean's fields in the map's own key iteration order, and a null
		// map adds nothing.
		if(otherParams != null){
			Set<String> keySet = otherParams.keySet();
			for (String labelName : keySet) {
				String value = otherParams.get(labelName);
				buf.append("<li style=\"padding:3px;\">");
				buf.append("<strong>").append(labelName).append("</strong>").append(": ").append("<span>").append(value).append("</span>");
				buf.append("</li>");	
			}
		}
		
		buf.append(" </ul>");
		System.out.println(buf.toString());
		return "<html><p>"+buf.toString()+"</p></html>";
	}
	
	public String getViewString(Map<String,String> otherParams) {
		StringBuilder buf = new StringBuilder();

		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			TableColumnName anot = field.getAnnotation(TableColumnName.class);
			String labelName = "";
			if (anot != null) {
				labelName  = anot.value();
			}
			Object value = processItemDisplay(i);
			buf.append("<strong>").append(labelName).append("</strong>").append(": ").append("<span>").append(value).append("</span>").append("<br/>");
			
		}
		
		
		if (otherParams != null) {
			Set<String> keySet = otherParams.keySet();
			for (String labelName : keySet) {
				String value = otherParams.get(labelName);
				buf.append("<strong>").append(labelName).append("</strong>").append(": ").append("<span>")
						.append(value).append("</span>").append("<br/>");
			}
		}
		
		System.out.println(buf.toString());
		return "<html><p>\n"+buf.toString()+"</p></html>";
	}

		
	/**
	 * The getter name is the field name with its first letter upper-cased, so field age is read
	 * through getAge(). getMethod finds only public methods, inherited ones included.
	 */
	private Object processItemDisplay(int fieldIndex) {
		int columnIndex = fieldIndex;
		Field cf = fields[columnIndex];
		BeanTypeConverter beanType = INSTANCES.get(fields[columnIndex]);
		try {
			
			Method method = itemId.getClass().getMethod("get"+cf.getName().substring(0, 1).toUpperCase()+cf.getName().substring(1));
			if(method == null){
				return null;
			}
			method.setAccessible(true);
			Object obj = method.invoke(itemId);
			// A null value shows the converter's tipsForInput text for the field's declared type
			// instead of an empty value.
			if (obj == null) {
				return beanType.tipsForInput(cf.getType());
			}
			Object nType = beanType.convertForDisplay(obj);
			return(nType);
		} catch (Exception illegalAccessException) {
			illegalAccessException.printStackTrace();
		}
		return null;
	}

	
}
