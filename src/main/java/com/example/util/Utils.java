/*
 * Keeps one static int, 0 until assigned, shared process-wide.
 */
package com.example.util;

public class Utils {

	// position of the selected target format in VideoConvert's format row
	public static int Formate;
}
