/*
 * Forwards card checks and bank lookups unchanged to CodeTable.
 */
package com.branelia.utility;

import com.branelia.util.CodeTable;

/**
 * 银行卡工具（旧名），与 util.CodeTable 同一实现。
 */
public class BankCardUtils {
	public static boolean checkBankCard(String cardId) {
		return CodeTable.checkBankCard(cardId);
	}

	/**
	 * Returns the unknown-bank text for a null array or an out-of-range offset.
	 */
	public static String getNameOfBank(char[] cardNumber, int offset) {
		return CodeTable.getCardType(cardNumber, offset);
	}
}
