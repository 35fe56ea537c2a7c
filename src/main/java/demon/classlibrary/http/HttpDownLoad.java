/*
 * Copies a URL's content to a local file in 1024-byte chunks, reporting to an optional
 * DownLoadObserver. Only the three-argument download stores the observer, and it stays in the
 * field, so the two-argument form later reports to the last one set. Reports go through
 * null-checked helpers: init with max 0, init again with the content length, doing after each
 * chunk with the running total, then end with the outcome. Both streams are closed again in
 * finally, so a failure mid-copy still releases them.
 */
package demon.classlibrary.http;

import android.annotation.SuppressLint;

import demon.classlibrary.datainterf.DownLoadObserver;
import demon.classlibrary.file.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/************************************************************
 * 类描述：http下载类
 ************************************************************/
@SuppressLint("HandlerLeak")
public class HttpDownLoad {

	private DownLoadObserver dlo;

	private void setDownLoadObserver(DownLoadObserver dlo) {
		this.dlo = dlo;
	}

	public boolean download(String downUri, String savePath, DownLoadObserver dlo) {
		setDownLoadObserver(dlo);
		return download(downUri, savePath);
	}

	@SuppressWarnings("resource")
	public boolean download(String downUri, String savePath) {

		InputStream is = null;
		OutputStream os = null;
		try {
			// 观察者初始化
			ObsInit(downUri, savePath, 0);

			URL url = new URL(downUri);
			// getContentLength gives -1 when the length is unknown; that value goes to init
			// unchanged.
			URLConnection con = url.openConnection();

			// 文件长度
			int contentLength = con.getContentLength();
			// 观察者再次初始化
			ObsInit(downUri, savePath, contentLength);

			is = con.getInputStream();
			byte[] bs = new byte[1024];
			// 读取到的数据长度
			int len, count = 0;
			// 输出的文件流
			os = new FileOutputStream(savePath);
			// 开始读取

			while ((len = is.read(bs)) != -1) {
				os.write(bs, 0, len);
				count += len;
				// The boolean from doing is ignored, so the observer cannot stop the copy.
				ObsDoing(count);
			}
			os.close();
			is.close();

			ObsEnd(true);
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			ObsEnd(false);
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			ObsEnd(false);
			return false;
		} finally {
			FileUtil.closeQuietly(os);
			FileUtil.closeQuietly(is);
		}
	}

	private void ObsInit(String src, String dest, int max) {
		if (dlo != null)
			dlo.init(src, dest, max);
	}

	private void ObsDoing(int count) {
		if (dlo != null)
			dlo.doing(count);
	}

	private void ObsEnd(boolean result) {
		if (dlo != null)
			dlo.end(result);
	}
}
