/*
 * Writes messages under one shared tag through android.util.Log, with each call gated by
 * officialVersion. The e overloads can also append the text to a daily file on external storage
 * through saveLog, whatever the flag. v logs at debug level, like d.
 */
package demon.classlibrary.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import demon.classlibrary.file.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint("SdCardPath")
public class LogUtil {

	static String TAG = "DemonLog";
	static boolean officialVersion = true;
	
	public static void e(String msg, boolean isBeSaved){
		if(officialVersion){
			Log.e(TAG, msg);
		}
		
		if(isBeSaved){
			saveLog(msg);
		}
	}
	
	public static void e(String msg, Exception e, boolean isBeSaved){
		if(officialVersion){
			Log.e(TAG, msg, e);
		}
		
		if(isBeSaved){
			// A null exception message is added as the text "null".
			saveLog(msg+"\n"+e.getMessage()+"\n");
		}
	}
	
	private static void saveLog(String log){
		try {
			// Nothing is written unless external storage is mounted; write errors only print a
			// stack trace.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				String PATH = Environment.getExternalStorageDirectory().getAbsoluteFile().toString();
				// One file per day, named from getMobileDate, under "sdcard/log" inside the
				// storage root; the true below opens it for appending.
				String fileUri = PATH + "/" + "sdcard/log/"+"MyLog_"+DateUtil.getMobileDate()+".cfg";
				
				File fileTem = new File(fileUri);
				if(!fileTem.getParentFile().exists()){
					fileTem.getParentFile().mkdirs();
				}
				
				FileOutputStream downBos = new FileOutputStream(fileUri, true);
				try {
					// Bytes are written in GB2312 and no line break is added here, so the
					// one-argument e writes entries back to back.
					downBos.write(log.getBytes("GB2312"));
				} finally {
					FileUtil.closeQuietly(downBos);
				}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void d(String msg) {
		if (officialVersion)
			Log.d(TAG, msg);
	}

	public static void d(String msg, Exception e) {
		if (officialVersion)
			Log.d(TAG, msg, e);
	}

	public static void v(String msg) {
		if (officialVersion)
			Log.d(TAG, msg);
	}

	public static void v(String msg, Exception e) {
		if (officialVersion)
			Log.d(TAG, msg, e);
	}

	public static void i(String msg) {
		if (officialVersion)
			Log.i(TAG, msg);
	}

	public static void i(String msg, Exception e) {
		if (officialVersion)
			Log.i(TAG, msg, e);
	}

	public static void w(String msg) {
		if (officialVersion)
			Log.w(TAG, msg);
	}

	public static void w(String msg, Exception e) {
		if (officialVersion)
			Log.w(TAG, msg, e);
	}
}
