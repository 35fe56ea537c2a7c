/*
 * Static helpers that create folders, test paths, rebuild files and choose free names on the local
 * filesystem; no state is kept between calls. Most wrap the given path in a java.io.File and
 * return that class's boolean answer, so for the folder-making helpers false can mean either that
 * nothing was needed or that the work failed. fileDelete4Rebuild(String) delegates to the File
 * overload, whose error path logs through LogUtil.
 */
package demon.classlibrary.file;

import android.os.Environment;
import android.text.TextUtils;

import demon.classlibrary.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class FileUtil {

	/**************************************************************************************************************
	 * 类描述：文件夹检查函数
	 * 修改备注：文件夹镜像操作，对不存在的文件夹进行新建
	 * param: 文件夹路径
	 * return: true:文件夹不存在情况下创建，返回文件夹存在；false:文件夹已经存在，不进行任何操作
	 ***********************************************************************************************************/
	public static boolean check2Mk(String path) {
		File file = new File(path);
		// mkdirs also creates missing ancestors. It returns false both when the folder already
		// exists and when creation fails, so false does not prove the folder is there.
		return file.mkdirs();
	}

	/**************************************************************************************************************
	 * 类描述：文件夹检查函数，检查其上级文件夹是否存在
	 * 修改备注：文件夹镜像操作，但此函数使用方法是在文件路径中检查其所在文件夹是否存在而对不存在的文件夹进行新建
	 * param: 文件路径
	 * return: true:文件夹不存在情况下创建，返回文件夹存在；false:文件夹已经存在，不进行任何操作
	 ***********************************************************************************************************/
	public static boolean checkParent2Mk(String path) {
		File file = new File(path);
		boolean isBoolean = false;
		// The path needs a parent part: for a bare name such as "a.txt" getParentFile() is null
		// and this line throws NullPointerException.
		if (!file.getParentFile().exists()) {
			isBoolean = file.getParentFile().mkdirs();
		}
		// True only when the parent was missing and mkdirs made it; an existing parent and a
		// failed mkdirs both give false.
		return isBoolean;
	}

	/**************************************************************************************************************
	 * 类描述：文件夹是否存在确认函数，检查上级文件夹是否存在
	 * 修改备注：
	 * 只会判断输入文件夹的上级目录是否为空，如果输入文件名含有"/"和"."，则文件名之前的部分值会被认为是其上级文件夹
	 * 即例如输入字符串"/a/b/c.txt"则函数会判断"/a/b/"是否存在而不是判断"/a/b/c.txt"是否存在
	 * 
	 * param: 待判断的文件夹路径
	 * return: true:文件夹存在；false:文件夹不存在
	 ***********************************************************************************************************/
	public static boolean fileParentIsExits(String path) {
		File file = new File(path);
		// Only the parent is checked, and the path needs a parent part just as in checkParent2Mk.
		return file.getParentFile().exists();
	}
	
	/**************************************************************************************************************
	 * 类描述：文件是否存在确认函数，此方法会直接判断输入的文件路径是否存在
	 * 修改备注：
	 * 
	 * param: 待判断的文件路径
	 * return: true:文件存在；false:文件不存在
	 ***********************************************************************************************************/
	public static boolean fileIsExits(String path) {
		File file = new File(path);
		return file.exists();
	}
	
	/**************************************************************************************************************
	 * 类描述：文本删除-创建方法
	 * 修改备注：
	 * 
	 * 若不存在同名文件则创建它，若已有相同的文件则先将其删除后再创建同名的文件
	 * param: 文件路径
	 ***********************************************************************************************************/
	public static boolean fileDelete4Rebuild(File file) {
		try {
			// The delete result is not checked. An IOException is logged, not saved to the log
			// file; the caller learns of it from the false returned.
			file.delete();
			// createNewFile returns false if something still sits at the path, and throws
			// IOException when the parent folder is missing.
			return file.createNewFile();
		} catch (IOException e) {
			LogUtil.e("FileUtil->fileCheck2Delete->IOException:"+e.getMessage(), false);
			return false;
		}
	}
	
	/**************************************************************************************************************
	 * 类描述：文本删除-创建方法
	 * 修改备注：
	 * 
	 * 若不存在同名文件则创建它，若已有相同的文件则先将其删除后再创建同名的文件
	 * param: 文件路径
	 ***********************************************************************************************************/
	public static boolean fileDelete4Rebuild(String filePatn) {
		File file = new File(filePatn);
		return fileDelete4Rebuild(file);
	}
	
	/**************************************************************************************************************
	 * 类描述：文件重命名（去除“_tmp”）
	 * 修改备注：
	 * 
	 * 例如"/a/b/c.txt_tmp"变为"/a/b/c.txt"
	 * 
	 * param: 文件路径
	 * return: 去除“_tmp”后的文件路径
	 ***********************************************************************************************************/
	public static String tempFileRename(String path){
		// Cuts at the last "_tmp" and drops everything after it, so "a_tmp.txt" gives "a". A path
		// without "_tmp" makes lastIndexOf -1 and substring throws.
		return path.substring(0, path.lastIndexOf("_tmp"));
	}
	
	/**************************************************************************************************************
	 * 类描述：文件命名检查工具
	 * 修改备注：
	 * 
	 * 如果输入的文件名(包括路径)已存在，则返回在已有编号最大值上加1的路径，如：test.txt存在，则变为test1.txt，test1.txt也存在，则变为test2.txt....
	 * 若传入的文件名(包括路径)不存在，则直接返回原文件名
	 * param: 传入的文件路径
	 * return: 文件存在则返回后自增了的文件路径字符串，不存在则返回传入的路径字符串
	 ***********************************************************************************************************/
	public static String fileCheck2Rename(String path){
		File file = new File(path);
		if(file.exists()){
			String newFileName = "";
			String fileName_pre = "";
			
			//获取前后缀
			String fileName_suf = path.substring(path.lastIndexOf("."));
			// The split uses the last dot: "/a/test.txt" gives suffix ".txt", this prefix
			// "/a/test" and base name "test". A path with no dot makes lastIndexOf -1 and the
			// substring calls throw.
			String fileName_tem = path.substring(0, path.lastIndexOf("."));
			
			//获得文件的基本名称
			fileName_pre = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
			
			File fileTem = file.getParentFile();
			
			// The existing file itself always matches the pattern below with no digits, so iNum
			// ends at 1 or more and the given name is never returned.
			int iNum = 0;
			
			String[] fileNames = fileTem.list();
			for(String fName : fileNames){
				// Only siblings named base, then digits or nothing, then the suffix count. With
				// test.txt and test1.txt present, "" sets iNum to 1 and "1" sets it to 2, giving
				// test2.txt; testing.txt and test are passed over.
				if(fName.matches(Pattern.quote(fileName_pre) + "\\d*" + Pattern.quote(fileName_suf))){
					// The digits between base and suffix: "test12.txt" gives "12", and the file
					// itself gives "".
					String fNameTem = fName.substring(fileName_pre.length(), fName.length() - fileName_suf.length());
					if(!TextUtils.equals(fNameTem.trim(), "")){
						// A digit run too long for an int makes parseInt throw
						// NumberFormatException.
						if(Integer.parseInt(fNameTem) >= iNum){
							iNum=Integer.parseInt(fNameTem)+1;
						}
					}else if(iNum < 1){
						iNum=1;
					}
				}
			}
			
			// Prefix, number, suffix: "/a/test" + 2 + ".txt" gives "/a/test2.txt".
			newFileName = fileName_tem+iNum+fileName_suf;
			return newFileName;
		}else{
			return path;
		}
	}

	/**************************************************************************************************************
	 * 类描述：将传入的文件流关闭
	 * 修改备注：
	 * 
	 * param: 文件流
	 ***********************************************************************************************************/
	public static void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				// Null is accepted and a failing close is ignored, so this can run in finally
				// blocks even after the stream was closed.
				c.close();
			}
		} catch (IOException e) {
		}
	}
	
	/**************************************************************************************************************
	 * 类描述：对文件夹路径数组进行层级分割，采用上一层分割，文件名展示规则：
	 * 										若下一层有同层文件夹则显示文件夹相对上一层文件名，如果没有则直接显示文件名
	 * 修改备注：
	 * param: 当前上级目录路径、待分割的源文件夹列表
	 * return: 同一层级的文件夹名
	 *
	 ***********************************************************************************************************/
	public static ArrayList<String> getChildFile(String cPath, String[] childsTem){
		// Turns entries under cPath into the names one level below it: with cPath "/a/", "/a/b/c"
		// gives "b/", and "/a/d.txt" followed by a tab and more text gives "d.txt". Entries that
		// do not start with cPath, or that equal it, are skipped.
		if(childsTem!=null && childsTem.length > 0){
			ArrayList<String> childs = new ArrayList<String>();
			// Holds the last name added. A name is dropped only when it equals that one, so
			// entries under the same folder must be adjacent to yield it once.
			String temPath_pre = "";
			for(String temPath_suf: childsTem){
				//如果获得的文件路径字符串开头与父级目录字符串相同
				if(temPath_suf.startsWith(cPath) && temPath_suf.length() > cPath.length()){
					String temPath = temPath_suf.substring(cPath.length());
					//如果该路径字符串值含有文件夹标志
					if(temPath.contains("/")){
						// Keeps the first segment with its trailing slash, marking it as a folder.
						String tempPath_pre = temPath.substring(0,temPath.indexOf("/")+1);
						if(!TextUtils.equals(temPath_pre, tempPath_pre)){
							temPath_pre = tempPath_pre;
							childs.add(temPath_pre);
						}
					}else{
						if(!TextUtils.equals("", temPath.trim()) && !temPath.contains("/")){
							// A plain file entry must contain a tab: the name is the trimmed text
							// before the first tab. Without one, indexOf gives -1 and substring
							// throws.
							String tempPath_pre = temPath.substring(0, temPath.indexOf("\t")).trim();
							if(!TextUtils.equals(temPath_pre, tempPath_pre)){
								temPath_pre = tempPath_pre;
								childs.add(temPath_pre);
							}
						}
					}
				}
			}
			return childs;
		}else{
			// Null comes back only for a null or empty array; input with no matches gives an empty
			// list.
			return null;
		}
	}
	
	/**************************************************************************************************************
	 * 类描述：判断文件是否可操作
	 * 修改备注：该函数不判断非法字符的文件名
	 * param: 文件路径
	 * return: 认为同时有读写属性的文件可操作
	 *
	 ***********************************************************************************************************/
	public static boolean operable(String path){
		File file = new File(path);
		// A path that does not exist returns false, as neither check passes.
		return file.canRead() && file.canWrite();
	}
	
	/**************************************************************************************************************
	 * 类描述：判断目录路径是否位于外部存储目录或其同级的legacy目录下
	 * 修改备注：
	 * param: 待判断路径
	 * return: 是相关路径则返回true，否则返回false
	 *
	 ***********************************************************************************************************/
	public static boolean isLegacy(String path) {
		// The sibling legacy folder: a storage path "/mnt/sdcard" gives "/mnt/legacy".
		String legacyPath = Environment.getExternalStorageDirectory().getPath();
		legacyPath = legacyPath.substring(0, legacyPath.lastIndexOf("/"))+"/legacy";
			
		// contains, not startsWith, so either folder path appearing anywhere inside the given path
		// counts.
		return path.contains(legacyPath) || path.contains(Environment.getExternalStorageDirectory().getPath());
	}
}
