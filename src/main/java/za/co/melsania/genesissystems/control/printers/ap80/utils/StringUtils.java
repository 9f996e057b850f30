/*
 * String helpers for printer text: a byte-to-hex formatter, a fixed-width line wrapper and a
 * trimmer that removes only leading and trailing space characters.
 */
package za.co.melsania.genesissystems.control.printers.ap80.utils;

public class StringUtils {

	public static final String LINE_FEED = "\n";
	public static final String BLANK_SPACE = " ";
	
	/**
	 * Splits the byte into two nibbles, high nibble first; (byte)0xA7 gives "A7".
	 */
	public static String byteToString(byte byt){
		byte hex1 = (byte)((byt & 0xf0) >> 4);
		byte hex2 = (byte)(byt & 0xf);
		return String.valueOf(findHex(hex1)) + findHex(hex2);
	}


	/**
	 * Runs only when the text contains a space. Each LINE_MAX window is cut after its first
	 * newline, or else gets a newline appended if it holds a space; with LINE_MAX 3, "ab cdef"
	 * gives "ab \ncdef".
	 */
	public static String doAutoLineFeed(String tmpStr, int LINE_MAX){
		String detailMsg = "";
		if(tmpStr.contains(BLANK_SPACE)){
			int len = tmpStr.length();
			int i = 0;
			while(i < len - LINE_MAX){
				String headStr = tmpStr.substring(i, i+LINE_MAX);
				if(headStr.contains(LINE_FEED)){
					int n = headStr.indexOf(LINE_FEED);
					headStr = tmpStr.substring(i, i+1+n);
					i += (1 + n);
				}
				else{
					if(headStr.contains(BLANK_SPACE)){
						headStr = headStr + LINE_FEED;
					}
					i += LINE_MAX;
				}
				detailMsg +=  headStr;
			}
			detailMsg +=  tmpStr.substring(i, len);
		}else{
			detailMsg +=  tmpStr;
		}
		
		return detailMsg;
	
	}
	
	public static String doRemoveBlank(String tmpStr){
		while(tmpStr.startsWith(BLANK_SPACE)){
			tmpStr = tmpStr.substring(1);
		}
		while(tmpStr.endsWith(BLANK_SPACE)){
			tmpStr = tmpStr.substring(0, tmpStr.length() - 1);
		}
		
		return tmpStr;
	}
	
	
	private static char findHex(byte b) {

		int t = b;
		t = t < 0 ? t + 16 : t;

		if ((0 <= t) && (t <= 9)) {
			return (char)(t + '0');
		}

		return (char)(t + 'A' - 10);

	}	
	
	
	
}
