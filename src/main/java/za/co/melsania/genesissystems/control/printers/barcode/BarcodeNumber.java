/*
 * Base for fixed-length numeric barcodes ending in a modulo-10 check digit; construction validates
 * the digits and recomputes that digit, overwriting any digit the caller supplied.
 */
package za.co.melsania.genesissystems.control.printers.barcode;

import za.co.melsania.genesissystems.control.exceptions.EscPosBarcodeException;
import za.co.melsania.genesissystems.control.printers.EscPosPrinterSize;

public abstract class BarcodeNumber extends Barcode {

	public BarcodeNumber(EscPosPrinterSize d, int codeType, String code, float widthMM, float heightMM, int textPosition)
			throws EscPosBarcodeException {
		super(d, codeType, code, widthMM, heightMM, textPosition);
		checkCode();
	}

	private void checkCode() throws EscPosBarcodeException{
		int codeLength = getCodeLength();
		
		// Only the getCodeLength()-1 data digits are required; any characters past them are
		// dropped.
		if(this.code.length() < codeLength-1){
			throw new EscPosBarcodeException("Code is too short for the barcode type.");
		}else{
		
			try{
				String codeWithoutCheckDigit = code.substring(0,codeLength-1);		
				
				// Weighted sum from the rightmost digit: weights 3, 1, 3, 1, ...
				int checkSum = 0;
				for(int i=0; i<codeWithoutCheckDigit.length(); i++){
					// A non-digit, even a sign, throws NumberFormatException, which is reported as
					// an invalid number.
					int currentDigit = Integer.parseInt(codeWithoutCheckDigit.substring(codeWithoutCheckDigit.length() - 1 - i, codeWithoutCheckDigit.length() - i), 10);
					if(i%2 == 0){
						currentDigit *= 3;
					}
					checkSum += currentDigit;
				}
				
				// For data "12": 2*3 + 1 = 7, and 10 - 7 gives check digit 3, so the code is
				// "123"; a sum divisible by 10 yields 10, which is replaced by "0".
				checkSum = 10 - (checkSum % 10);
				
				String strCheckSum = String.valueOf(checkSum);
				if(strCheckSum.length() == 2) strCheckSum = "0";
				
				code = codeWithoutCheckDigit + strCheckSum;
				
			}catch(NumberFormatException nfe){
				nfe.fillInStackTrace();
				throw new EscPosBarcodeException("Invalid barcode number");
			}
			
		}
	}
	
	@Override
	public int getColsCount() {
		return 11 + 7 * getCodeLength();
	}
}
