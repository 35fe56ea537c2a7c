/*
 * Sends a GET or a form-encoded POST and returns the whole response body as a string decoded with
 * the caller's charset. Any status other than 200 becomes an IOException, so callers get either a
 * body or an exception. Every public method goes through open, which sets the timeouts, and then
 * read, which sends the request, drains the body and disconnects. The POST variants differ only in
 * the timeout they pass to post.
 */
package demon.classlibrary.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/************************************************************
 * 类描述：http请求类。参数以表单形式提交，http与https均可；https服务器以IP地址访问，证书为自签名证书。
 * 失败时抛出异常，从不返回null。
 ************************************************************/
public class HttpUtil {

	/**
	 * Milliseconds, applied separately to connecting and to each wait for data, so a slow transfer
	 * can take longer in total.
	 */
	private static final int TIMEOUT = 15000;
	/**
	 * Sixty seconds for requests the server needs longer to answer.
	 */
	private static final int LONG_TIMEOUT = 60000;

	public static String doGet(String url, String charset) throws IOException {
		HttpURLConnection con = open(url, TIMEOUT);
		return read(con, charset);
	}

	public static String doPost(String url, String charset, Map<String, String> params) throws IOException {
		return post(url, charset, params, TIMEOUT);
	}

	/**
	 * Same as doPost; http or https is chosen by the URL's scheme when the connection is opened.
	 */
	public static String httpsDoPost(String url, String charset, Map<String, String> params) throws IOException {
		return post(url, charset, params, TIMEOUT);
	}

	public static String httpsDoPostLongRequest(String url, String charset, Map<String, String> params) throws IOException {
		return post(url, charset, params, LONG_TIMEOUT);
	}

	/**
	 * Builds the body as key=value pairs joined by '&' in the map's iteration order, each side
	 * URL-encoded; e.g. {a=1, b=null} becomes "a=1&b=". A null map sends an empty body. An unknown
	 * charset fails here with UnsupportedEncodingException, before any connection is made.
	 */
	private static String post(String url, String charset, Map<String, String> params, int timeout) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(e.getKey(), charset)).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
			}
		}
		// The body is encoded before opening so its exact byte length is known for the
		// fixed-length streaming mode below.
		byte[] bytes = body.toString().getBytes(charset);
		HttpURLConnection con = open(url, timeout);
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		// Declares the Content-Length in advance so the body is streamed rather than buffered; the
		// write below must match this count exactly.
		con.setFixedLengthStreamingMode(bytes.length);
		OutputStream os = con.getOutputStream();
		os.write(bytes);
		// The request body must be complete before read asks for the response code.
		os.close();
		return read(con, charset);
	}

	private static HttpURLConnection open(String url, int timeout) throws IOException {
		// The cast holds for http and https URLs; other schemes would fail here with
		// ClassCastException.
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(timeout);
		con.setReadTimeout(timeout);
		if (con instanceof HttpsURLConnection) {
			HttpsURLConnection https = (HttpsURLConnection) con;
			https.setSSLSocketFactory(trustAll().getSocketFactory());
			https.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
		}
		return con;
	}

	private static String read(HttpURLConnection con, String charset) throws IOException {
		// Asking for the code sends the request and waits for the status line, so the timeouts
		// apply from here.
		int code = con.getResponseCode();
		// Only 200 counts as success; even 201 or 204 throws, and the message carries just the
		// code, e.g. "HTTP 500".
		if (code != HttpURLConnection.HTTP_OK) {
			con.disconnect();
			throw new IOException("HTTP " + code);
		}
		InputStream is = con.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		// Copies in 4 KB chunks until the end of the stream, collecting raw bytes first.
		while ((len = is.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		is.close();
		con.disconnect();
		// Decodes all the bytes at once, so a multi-byte character split across two chunks still
		// decodes correctly.
		return out.toString(charset);
	}

	private static SSLContext trustAll() throws IOException {
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { new X509TrustManager() {
				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			} }, null);
			return ctx;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}
}
