/*
 * Formats byte counts for display with about four significant digits and a unit letter.
 * sizeChange4Show scales by powers of 1024 and rounds with parseDot; sizeCheckForShow scales by
 * counting decimal digits and rounds with parse4dot.
 */
package demon.classlibrary.util;

public class FloatDotUtil {
	/**
	 * 类描述：将文件大小Size值保留4位有效小数，并附加单位后缀
	 * 修改备注：
	 * param: 
	 * return: 
	 */
	public static String sizeChange4Show(String sizeStr) {
		// Example: "1536" scales to 1.5 at index 1, and parseDot keeps 1.5. Padding gives "1.5000"
		// and cutting to five characters gives "1.500", so the result is "1.500K". A non-numeric
		// string makes parseDouble throw NumberFormatException.
		if(sizeStr!=null && sizeStr.length()>0){
			String[] strs = {"B", "K", "M", "G", "T"};
			double aDouble = Double.parseDouble(sizeStr);
			int index_str = 0;
			float kBSize = 0f;
			// Values of 1024 to the fifth power or more leave index_str at 5, past the end of
			// strs.
			for(; index_str<5; index_str++){
				kBSize = (float)aDouble / (float)Math.pow(1024, index_str);
				if(kBSize<1024){
					break;
				}
			}			
			
			String result = kBSize+"";
			
			int integerWidth = 0;
			if(result.contains(".")){
				integerWidth = result.substring(0, result.indexOf(".")).length();
			}else{
				integerWidth = result.length();
			}
			
			// kBSize is below 1024 here, so the decimals asked for range from 0 to 3.
			result = parseDot(kBSize, 4-integerWidth)+"";
			
			if(result.contains(".")){
				result += "000";
			}else{
				result += ".0000";
			}
			
			// A four-digit integer part keeps no decimals: 1000 bytes gives "1000B".
			if(integerWidth<4){
				result = result.substring(0, 5);
			}else{
				result = result.substring(0, result.indexOf("."));
			}
			return result+strs[index_str];
		}else{
			return "0"+"B";
		}
	}
	
	/**
	 * 类描述：
	 * 修改备注：
	 * param: 需要显示的文件大小字符串
	 * return: 保留四位有效数字并加上相应单位之后的字符串
	 */
	public static String sizeCheckForShow(String size){
		
		if(size.contains(".")){
			size = size.substring(0, size.indexOf("."));
		}
		
		// The thresholds count decimal digits and divide by 1000 rather than 1024: "123456" goes
		// through parse4dot to 123.5, giving "123.5K".
		if(size.length()<=4){
			return size+"B";
		}else if(size.length()<=8){
			return parse4dot(size)+"K";
		}else if(size.length()<=12){
			String newSize = size.substring(0, size.length()-3);
			return parse4dot(newSize)+"M";
		}else{
			String newSize = size.substring(0, size.length()-6);
			return parse4dot(newSize)+"G";
		}
	}
	
	/**
	 * 类描述：将文件大小Size值保留4位有效小数
	 * 修改备注：
	 */
	public static float parse4dot(String size){
		int aInt = Integer.parseInt(size);
		int integerWidth = (aInt/1000+"").length();
		
		float kBSize = (float)aInt / 1000f;
		int dotTen = (int) Math.pow(10, Math.max(0, 4-integerWidth));
		// Rounds to 4 significant digits: 123456 gives 123.456, rounded with factor 10 to 123.5.
		// Five or more integer digits keep no decimals: 12345678 gives 12346.
		return (float)(Math.round(kBSize*dotTen))/dotTen;
	}
	
	/**
	 * 类描述：将小数数据保留所传dotNum位小数
	 * 修改备注：不保留小数后面的0
	 * param: 待处理数值、保留小数位数
	 * return: 处理后数值
	 */
	public static float parseDot(float originF, int dotNum){
		// dotNum must not be negative: Math.pow then gives less than 1, dotTen becomes 0 and the
		// result is NaN.
		int dotTen = (int) Math.pow(10, dotNum);
		return (float)(Math.round(originF*dotTen))/dotTen;
	}
	
	/**
	 * 类描述：将小数数据保留所传dotNum位小数
	 * 修改备注：
	 * param: 待处理数值、保留小数位数
	 * return: 小数点后保留dotNum位
	 */
	public static String absParseDot(float originF, int dotNum){
		int dotTen = (int) Math.pow(10, dotNum);
		String result =  (float)(Math.round(originF*dotTen))/dotTen + "";
		
		// Pads or cuts to exactly dotNum decimals: 2.5f with dotNum 2 gives "2.5" and then "2.50".
		if(result.contains(".")){
			String temp = result.substring(result.indexOf(".")+1);
			if(temp.length() < dotNum){
				for(int x=0;x<dotNum-temp.length();x++){
					result += "0";
				}
			}else{
				result = result.substring(0, result.indexOf(".")+dotNum+1);
			}
		}else{
			result += ".";
			for(int x=0;x<dotNum;x++){
				result += "0";
			}
		}
		
		return result;
	}
}
