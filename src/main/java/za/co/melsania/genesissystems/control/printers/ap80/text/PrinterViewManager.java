/*
 * Holds static printer size constants and one entry point that maps a style key to the matching
 * PrinterAttributes setter, building a new attributes object on each call.
 */
package za.co.melsania.genesissystems.control.printers.ap80.text;

import za.co.melsania.genesissystems.control.printers.ap80.format.PrinterAttributes;

public class PrinterViewManager {
	
	private static final String TAG = "PrinterViewManager";
	
	private static final int DEFAULT_INCHES_THREE = 80;
	private static final int DEFAULT_INCHES_TWO = 58;
	
	private static final int DEFAULT_MARGIN = 96;
	private static final int DEFAULT_PAPER_WIDTH = 576;
	private static final int DEFAULT_PAPER_WIDTH2 = 384;
	
	/**
	 * As an int, 0xffffffff is -1, with every bit set.
	 */
	public static final int ATTRIBUTES_NULL = 0xffffffff;
	private static boolean mIsAttributesNull = false;
	
	public static void setPrinterStyle(String key, int value){
		PrinterAttributes printAttribute = new PrinterAttributes();
		
		// Key matching is exact and case-sensitive; unknown keys fall to default and change
		// nothing, and a null key throws NullPointerException from the string switch.
		switch (key) {
		case "key_attributes_typeface":
			printAttribute.setTypeface(value);
			break;

		case "key_attributes_linespace":
			printAttribute.setLinespace(value);
			break;

		default:
			break;
		}

	}
	
	public static void setAlign(int alignType){
	}
	
	public static void setFontSize(int size){
	}
	
}
