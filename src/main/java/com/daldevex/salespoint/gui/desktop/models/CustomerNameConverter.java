/*
 * Turns a customer into field text: its name for display, or its mobile phone for next focus,
 * giving an empty string whenever the customer or value is null.
 */
package com.daldevex.salespoint.gui.desktop.models;

import com.daldevex.salespoint.entities.Customer;

public class CustomerNameConverter implements ModelToFieldConverter<Customer>
{

	public String convertFromDomain(Customer t)
	{
		if(t==null)
		{
			return "";
		}
		
		if(t.getCustomerName()==null)
		{
			return "";
		}
		
		return t.getCustomerName();
	}

	public String translateNextFocus(Customer t) 
	{
		if(t==null)
		{
			return "";
		}
		
		if(t.getMobilePhone()==null)
		{
			return "";
		}
		
		return t.getMobilePhone();
	}

}
