/*
 * Stand-in for the platform's servers (the TJMobileAPI hosts and the update server): not the real
 * service. One process, JDK only. It answers HTTP proxy requests (absolute-form request lines)
 * and CONNECT (a TLS tunnel with a self-signed key made at start with the JDK's keytool, the same
 * routes inside), so the app keeps its own URLs and reaches it through the JVM's proxy settings.
 * Run alone: prints its port and serves until stopped.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {

	private static int port;
	private static SSLContext tls;

	public static void main(String[] args) throws Exception {
		System.out.println("stub server listening on 127.0.0.1:" + start());
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM on a free loopback port and returns that port. */
	public static synchronized int start() throws Exception {
		if (port != 0) {
			return port;
		}
		Api.load(new File("stubs/server/data"));
		tls = selfSignedContext();
		// Initialises the JDK's TLS tables now, before a host's own security provider (Robolectric
		// installs Conscrypt) can take over the algorithms they are built from.
		tls.createSSLEngine();
		final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					Thread t = new Thread(() -> handle(s));
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, "stub-server");
		accept.setDaemon(true);
		accept.start();
		port = server.getLocalPort();
		return port;
	}

	/** Starts the server and points the JVM's http and https proxy settings at it. */
	public static int startAsProxy() throws Exception {
		int p = start();
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(p));
		}
		return p;
	}

	private static SSLContext selfSignedContext() throws Exception {
		File ks = File.createTempFile("stub", ".p12");
		ks.delete();
		ks.deleteOnExit();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", ks.getPath(), "-storetype", "PKCS12", "-storepass", "stubstub", "-keyalg", "RSA",
				"-dname", "CN=stub", "-validity", "2", "-alias", "stub").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		keytool.waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(ks)) {
			store.load(in, "stubstub".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(store, "stubstub".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	private static void handle(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String line = readLine(in);
			String host = null;
			if (line.startsWith("CONNECT ")) {
				host = line.split(" ")[1].split(":")[0];
				while (!readLine(in).isEmpty()) {
				}
				out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				SSLSocket t = (SSLSocket) tls.getSocketFactory().createSocket(s, null, s.getPort(), false);
				t.setUseClientMode(false);
				t.startHandshake();
				in = new BufferedInputStream(t.getInputStream());
				out = t.getOutputStream();
				line = readLine(in);
			}
			String[] request = line.split(" ");
			int length = 0;
			for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
				int colon = h.indexOf(':');
				String name = h.substring(0, colon).trim().toLowerCase();
				if (name.equals("content-length")) {
					length = Integer.parseInt(h.substring(colon + 1).trim());
				} else if (name.equals("host") && host == null) {
					host = h.substring(colon + 1).trim();
				}
			}
			String target = request[1];
			if (target.startsWith("http://")) {
				int slash = target.indexOf('/', 7);
				host = target.substring(7, slash);
				target = target.substring(slash);
			}
			String path = target;
			Map<String, String> params = new LinkedHashMap<>();
			int q = target.indexOf('?');
			if (q >= 0) {
				path = target.substring(0, q);
				parseForm(target.substring(q + 1), params);
			}
			parseForm(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
			Api.Reply reply = Api.route(host, path, params);
			out.write(("HTTP/1.1 " + reply.status + "\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
					+ reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
			out.write(reply.body);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				b.write(c);
			}
		}
		return b.toString("UTF-8");
	}
}
