/*
 * Prints the result of AuditTypes.valueOfStr2 for the string UPDATE to standard output.
 */
package com.daldevex.salespoint.audit;

public class Test {
	public static void main(String[] args) {
		String u = "UPDATE";
		System.out.println(AuditTypes.valueOfStr2(u));
	}
}
