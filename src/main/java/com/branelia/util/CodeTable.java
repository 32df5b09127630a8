package com.branelia.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 银行卡号检查与发卡行识别：checkBankCard 用 Luhn 校验位检查卡号；getCardType / encode 按卡号前几位（BIN）查出
 * "银行名 卡种"（以空格分开）。
 */
public class CodeTable {
	private static final String UNKNOWN = "未知银行 银行卡";
	private static final Map<String, String> BINS = new LinkedHashMap<String, String>();

	static {
		BINS.put("622202", "中国工商银行 牡丹灵通卡·借记卡");
		BINS.put("622208", "中国工商银行 牡丹借记卡·借记卡");
		BINS.put("621226", "中国工商银行 牡丹灵通卡·借记卡");
		BINS.put("955880", "中国工商银行 牡丹灵通卡·借记卡");
		BINS.put("427020", "中国工商银行 牡丹VISA卡·贷记卡");
		BINS.put("622700", "中国建设银行 龙卡储蓄卡·借记卡");
		BINS.put("621700", "中国建设银行 龙卡储蓄卡·借记卡");
		BINS.put("436742", "中国建设银行 龙卡储蓄卡·借记卡");
		BINS.put("622848", "中国农业银行 金穗借记卡·借记卡");
		BINS.put("622845", "中国农业银行 金穗通宝卡·借记卡");
		BINS.put("621282", "中国农业银行 金穗借记卡·借记卡");
		BINS.put("621661", "中国银行 长城借记卡·借记卡");
		BINS.put("621785", "中国银行 长城借记卡·借记卡");
		BINS.put("456351", "中国银行 长城电子借记卡·借记卡");
		BINS.put("622588", "招商银行 一卡通·借记卡");
		BINS.put("621485", "招商银行 一卡通·借记卡");
		BINS.put("622575", "招商银行 信用卡·贷记卡");
		BINS.put("622262", "交通银行 太平洋借记卡·借记卡");
		BINS.put("622260", "交通银行 太平洋借记卡·借记卡");
		BINS.put("621799", "中国邮政储蓄银行 绿卡通·借记卡");
		BINS.put("622188", "中国邮政储蓄银行 绿卡通·借记卡");
		BINS.put("622150", "中国邮政储蓄银行 绿卡储蓄卡·借记卡");
		BINS.put("622689", "中信银行 中信借记卡·借记卡");
		BINS.put("622690", "中信银行 中信借记卡·借记卡");
		BINS.put("622660", "中国光大银行 阳光卡·借记卡");
		BINS.put("622622", "中国民生银行 民生借记卡·借记卡");
		BINS.put("622521", "浦发银行 东方卡·借记卡");
		BINS.put("622909", "兴业银行 兴业自然人生理财卡·借记卡");
		BINS.put("622155", "平安银行 平安银行借记卡·借记卡");
		BINS.put("622568", "广发银行 广发理财通·借记卡");
		BINS.put("622630", "华夏银行 华夏卡·借记卡");
	}

	/** Luhn check of a 15 to 19 digit card number. */
	public static boolean checkBankCard(String cardId) {
		if (cardId == null) {
			return false;
		}
		cardId = cardId.replace(" ", "");
		if (!cardId.matches("\\d{15,19}")) {
			return false;
		}
		char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
		return cardId.charAt(cardId.length() - 1) == bit;
	}

	/** The Luhn check digit for a card number without its last digit. */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		int sum = 0;
		for (int i = nonCheckCodeCardId.length() - 1, j = 0; i >= 0; i--, j++) {
			int k = nonCheckCodeCardId.charAt(i) - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			sum += k;
		}
		return (sum % 10 == 0) ? '0' : (char) ((10 - sum % 10) + '0');
	}

	/** "银行名 卡种" for the card number digits starting at offset (at least the first 6 digits are used). */
	public static String getCardType(char[] cardNumber, int offset) {
		if (cardNumber == null || offset < 0 || offset >= cardNumber.length) {
			return UNKNOWN;
		}
		String digits = new String(cardNumber, offset, cardNumber.length - offset);
		for (int len = Math.min(6, digits.length()); len >= 4; len--) {
			String bank = BINS.get(digits.substring(0, len));
			if (bank != null) {
				return bank;
			}
		}
		return UNKNOWN;
	}

	/** Same as getCardType: the bank and card kind of the card's first digits. */
	public static String encode(char[] cardNumber, int offset) {
		return getCardType(cardNumber, offset);
	}
}
