/*
 * Checks whether a string is a mobile number: eleven digits, starting with 1, then 3–9.
 */
package demon.classlibrary.util;

public class RegexValidateUtil {

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean checkMobileNumber(String mobileNumber) {
		return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
	}
}
