/*
 * A small demo bean whose main prints its HTMLDisplayBean view and then finds a $report- token in
 * a sample table tag. Neither field carries TableColumnName, so the printed view holds no field
 * rows.
 */
package com.daldevex.desktop.tables.display;

import com.daldevex.salespoint.tags.DisplayName;

public class TestBean {
	
	@DisplayName
	private String name;
	private Integer age;
	
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
	public static void main(String[] args) {
		TestBean tb = new TestBean();
		tb.setAge(23);tb.setName("Jane Sample");
		HTMLDisplayBean tbhtml = new HTMLDisplayBean<>(tb, TestBean.class);
		System.out.println(tbhtml.getViewString());
		
		String regex = "<table id=\"box-table-a\" summary=\"$report-about;\">";

		int start = regex.indexOf("$report-");
		int end = 0;
		if (start != -1) {
			end = regex.indexOf(";", start);

			if (end != -1) {
				// Unlike parseTemplate, this substring stops before the semicolon and so prints
				// $report-about.
				System.out.println(regex.substring(start, end));
			}
		}
		
		
		  for (int i = 0; i < 1; i++) {
			System.out.println("Print It Once");
		}


	}

}
