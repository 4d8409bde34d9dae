/*
 * Pairs an object with a Long total; toString shows the object's own text, or an empty string when
 * the object is null.
 */
package com.daldevex.salespoint.operations.accounts;

public class AccountGroupingModel<T>{
	private T object;
	private Long total;
	
	public AccountGroupingModel(T ref, Long total){
		this.object=ref;
		this.total=total;
	}

	public T getObject(){
		return object;
	}

	public Long getTotal() {
		return total;
	}
	
	@Override
	public String toString(){
		if(object==null)
			return "";
		return object.toString();
	}
	
}
