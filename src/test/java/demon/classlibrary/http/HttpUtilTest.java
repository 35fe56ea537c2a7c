/*
 * Exercises HttpUtil against StubServer, which is started once as a proxy before any test runs. It
 * covers a form POST over HTTPS that succeeds with the right password and is refused with a wrong
 * one. It also covers a GET over plain HTTP decoded as GB2312, and an IOException from a POST when
 * HTTP is unreachable.
 */
package demon.classlibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velmelio.energy.Harness;
import com.velmelio.energy.utils.MD5Util;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	/**
	 * Runs once per class; the request URLs below rely on the proxy setting to reach the stub
	 * rather than the named hosts.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StubServer.startAsProxy();
	}

	@Test
	public void httpsFormPostReachesTheServerThroughTheProxySetting() throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		form.put("LoginFlag", "company");
		form.put("LoginPWD", "company123");
		// Sign is the MD5 of the login flag, the password and a fixed suffix, concatenated in that
		// order.
		form.put("Sign", MD5Util.MD5("company" + "company123" + "intest"));
		JSONObject reply = new JSONObject(HttpUtil.httpsDoPostLongRequest(
				"https://203.0.113.10/TJMobileAPI/Login.ashx", "UTF-8", form));
		assertEquals(200, reply.getJSONObject("status").getInt("code"));
		// A good login answers status code 200 with a first row whose ALONGTYPE is 1.
		assertEquals(1, reply.getJSONObject("data").getJSONArray("row").getJSONObject(0).getInt("ALONGTYPE"));

		// Only the password changes and Sign keeps its old value, yet the stub must answer with
		// its wrong-credentials description.
		form.put("LoginPWD", "wrong");
		reply = new JSONObject(HttpUtil.httpsDoPost("https://203.0.113.10/TJMobileAPI/Login.ashx", "UTF-8", form));
		assertEquals("用户名或密码错误", reply.getJSONObject("status").getString("desc"));
	}

	@Test
	public void plainHttpGetReadsTheUpdateFile() throws Exception {
		JSONObject upgrade = new JSONObject(HttpUtil.doGet("http://upgrade.example/tianjin/tianjin.txt", "GB2312"));
		assertTrue(upgrade.getString("downLoadUrl").endsWith(".apk"));
	}

	@Test
	public void refusedConnectionRaises() throws Exception {
		Harness.unreachable("http", () -> {
			try {
				// With HTTP unreachable, doPost must throw IOException; returning normally reaches
				// fail.
				HttpUtil.doPost("http://203.0.113.79/TJMobileAPI/Data/MercyStart.ashx", "UTF-8", new HashMap<String, String>());
				fail("no exception");
			} catch (IOException expected) {
			}
		});
	}
}
