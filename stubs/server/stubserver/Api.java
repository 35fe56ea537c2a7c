/*
 * Stand-in for the platform's servers: the routes. Seed data comes from stubs/server/data: one
 * tab-separated table per endpoint (<Endpoint>.tsv), users.tsv for the accounts, files/ for the
 * update server. Queries are filtered by the request's fields, paged by PageIndex/PageSize, and
 * every call but the login must carry an AuthCode that a login issued (else 304).
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Api {

	/** A handler for one endpoint; the account is the one the AuthCode belongs to. */
	interface Handler {
		String answer(Map<String, String> params, Table.Row account) throws Exception;
	}

	static class Reply {
		final String status;
		final String type;
		final byte[] body;

		Reply(String status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** The version that the update server publishes; the installed app is versionCode 1, and 0 leaves the file empty. */
	public static volatile int publishedVersion = 1;

	private static File dataDir;
	static final Map<String, Table> tables = new ConcurrentHashMap<>();
	private static final Map<String, Handler> handlers = new ConcurrentHashMap<>();
	private static final Map<String, String> authCodes = new ConcurrentHashMap<>();
	private static final Map<String, String> accountCodes = new ConcurrentHashMap<>();

	static void load(File dir) throws IOException {
		dataDir = dir;
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".tsv")) {
				tables.put(f.getName().substring(0, f.getName().length() - 4), Table.read(f));
			}
		}
		handlers.put("GetPendingRiskStart", Api::pendingRisks);
		handlers.put("GetToRemind", Api::remind);
		handlers.put("GetRiskToSuddenTotal", Api::riskToSuddenTotal);
		handlers.put("MercyStart", Api::mercyStart);
		handlers.put("ReportSudden", Api::reportSudden);
		handlers.put("QueryCarTotal", Api::carTotal);
	}

	public static Table table(String name) {
		return tables.get(name);
	}

	static Reply route(String host, String path, Map<String, String> params) throws Exception {
		if (path.startsWith("/tianjin/")) {
			return updateServer(path.substring("/tianjin/".length()));
		}
		if (!path.startsWith("/TJMobileAPI/") || !path.endsWith(".ashx")) {
			return new Reply("404 Not Found", "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
		}
		String endpoint = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
		return json(endpoint.equals("Login") ? login(params) : call(endpoint, params));
	}

	private static Reply updateServer(String file) throws IOException {
		if (file.equals("tianjin.txt")) {
			String body = publishedVersion == 0 ? "" : "{\"versionCode\":" + publishedVersion
					+ ",\"downLoadUrl\":\"http://upgrade.example/tianjin/tianjinxny.apk\"}";
			return new Reply("200 OK", "text/plain; charset=GB2312", body.getBytes("GB2312"));
		}
		File f = new File(dataDir, "files/" + file);
		if (file.contains("/") || !f.isFile()) {
			return new Reply("404 Not Found", "text/plain", new byte[0]);
		}
		return new Reply("200 OK", "application/vnd.android.package-archive", Files.readAllBytes(f.toPath()));
	}

	private static Reply json(String body) {
		return new Reply("200 OK", "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static String login(Map<String, String> p) throws Exception {
		String account = p.getOrDefault("LoginFlag", "");
		String password = p.getOrDefault("LoginPWD", "");
		Table.Row user = table("users").find("ACCOUNT", account);
		if (account.isEmpty() || password.isEmpty()) {
			return status(401, "账号和密码不能为空");
		}
		if (user == null || !user.get("PASSWORD").equals(password)) {
			return status(401, "用户名或密码错误");
		}
		if (!md5(account + password + "intest").equalsIgnoreCase(p.getOrDefault("Sign", ""))) {
			return status(402, "签名错误");
		}
		String code = accountCodes.computeIfAbsent(account, a -> UUID.randomUUID().toString().replace("-", ""));
		authCodes.put(code, account);
		Map<String, String> row = new HashMap<>();
		row.put("ALONGTYPE", user.get("ALONGTYPE"));
		row.put("USERTYPE", user.get("USERTYPE"));
		row.put("ISMAINCP", user.get("ISMAINCP"));
		row.put("AUTHCODE", code);
		return "{\"status\":{\"code\":200,\"desc\":\"登录成功\"},\"data\":{\"row\":[" + Table.object(row) + "]}}";
	}

	/** Forgets every issued AuthCode, as the platform does when its sessions expire. */
	public static void expireAuthCodes() {
		authCodes.clear();
		accountCodes.clear();
	}

	private static String call(String endpoint, Map<String, String> p) throws Exception {
		String account = authCodes.get(p.getOrDefault("AuthCode", ""));
		if (account == null) {
			return status(304, "授权码无效，请重新登录");
		}
		Table.Row user = table("users").find("ACCOUNT", account);
		Handler handler = handlers.get(endpoint);
		if (handler != null) {
			return handler.answer(p, user);
		}
		Table table = table(endpoint);
		if (table == null) {
			return status(404, "未知接口 " + endpoint);
		}
		return page(table, table.select(p, user), p);
	}

	/** The caller's alarms not yet disposed (CZSTATE 0), in GetRiskData's columns. */
	private static String pendingRisks(Map<String, String> p, Table.Row user) {
		Map<String, String> q = new HashMap<>(p);
		q.put("CZState", "0");
		Table risks = table("GetRiskData");
		return page(risks, risks.select(q, user), p);
	}

	/** How many of the caller's alarms are in each disposal state. */
	private static String remind(Map<String, String> p, Table.Row user) {
		return countBy("GetRiskData", "CZSTATE", new String[] { "CZSTATE", "处置状态", "int" }, "总数", user);
	}

	/**
	 * The caller's rows of a table counted by one column's value: a table of that value (as the
	 * given column) and TOTAL, in the order the values first appear.
	 */
	private static String countBy(String table, String by, String[] valueCol, String totalDesc, Table.Row user) {
		Table counts = new Table();
		counts.cols.add(valueCol);
		counts.cols.add(new String[] { "TOTAL", totalDesc, "int" });
		Map<String, Integer> byValue = new java.util.LinkedHashMap<>();
		for (Table.Row r : table(table).select(new HashMap<>(), user)) {
			byValue.merge(r.get(by), 1, Integer::sum);
		}
		for (Map.Entry<String, Integer> e : byValue.entrySet()) {
			Map<String, String> row = new HashMap<>();
			row.put(valueCol[0], e.getKey());
			row.put("TOTAL", String.valueOf(e.getValue()));
			counts.add(row);
		}
		return page(counts, counts.rows, new HashMap<>());
	}

	/** Undisposed accidents (grade 0) and three-level alarms (grade 3), counted. */
	private static String riskToSuddenTotal(Map<String, String> p, Table.Row user) {
		StringBuilder rows = new StringBuilder();
		for (String grade : new String[] { "0", "3" }) {
			Map<String, String> q = new HashMap<>();
			q.put("RiskGrade", grade);
			q.put("CZState", "0,1");
			Map<String, String> row = new HashMap<>();
			row.put("RISKGRADE", grade);
			row.put("RISKTOTAL", String.valueOf(table("GetRiskData").select(q, user).size()));
			rows.append(rows.length() == 0 ? "" : ",").append(Table.object(row));
		}
		return "{\"status\":{\"code\":200,\"desc\":\"查询成功\"},\"data\":{\"row\":[" + rows + "]}}";
	}

	/** Starts the disposal of a pending alarm: it leaves the pending list (703). */
	private static String mercyStart(Map<String, String> p, Table.Row user) {
		if (p.getOrDefault("Disposal", "").isEmpty()) {
			return status(706, "处置方式不能为空");
		}
		Map<String, String> q = new HashMap<>();
		q.put("CZState", "0");
		for (Table.Row r : table("GetRiskData").select(q, user)) {
			if (r.get("RISKID").equals(p.get("RiskID"))) {
				r.put("CZSTATE", "1");
				return status(703, "已开始处置");
			}
		}
		return status(704, "报警不存在或已开始处置");
	}

	/** Stores a reported accident as a grade-0 alarm of the caller's company (701). */
	private static String reportSudden(Map<String, String> p, Table.Row user) {
		for (String field : new String[] { "RiskSTime", "SADDERSS", "RiskContent" }) {
			if (p.getOrDefault(field, "").isEmpty()) {
				return status(710, "参数不完整：" + field);
			}
		}
		Table cars = table("QueryRealCar");
		Table.Row car = null;
		if (!p.getOrDefault("VIN", "").isEmpty() && (car = cars.find("VIN", p.get("VIN"))) == null) {
			return status(712, "VIN码不存在，请核对");
		}
		if (!p.getOrDefault("CPNUMBER", "").isEmpty()) {
			Table.Row byPlate = cars.find("CPNUMBER", p.get("CPNUMBER"));
			if (byPlate == null || (car != null && car != byPlate)) {
				return status(717, "车牌号不存在或与VIN码不符，请核对");
			}
			car = byPlate;
		}
		Table risks = table("GetRiskData");
		Map<String, String> row = new HashMap<>();
		row.put("RISKID", "S" + (1000 + risks.rows.size()));
		row.put("RISKGRADE", "0");
		row.put("CZSTATE", "0");
		row.put("IFDATA", "1");
		row.put("RISKCONTENT", p.get("RiskContent") + " " + p.getOrDefault("SUDDENCONTENT", "") + " @" + p.get("SADDERSS"));
		row.put("RISKTIME", p.get("RiskSTime"));
		row.put("COMPANYNAME", user.get("SCOPE"));
		if (car != null) {
			row.put("VIN", car.get("VIN"));
			row.put("CPNUMBER", car.get("CPNUMBER"));
			row.put("COMPANYNAME", car.get("OPERACOMPANY"));
		}
		risks.add(row);
		return status(701, "突发事故上报成功");
	}

	/** Cars per operating company. */
	private static String carTotal(Map<String, String> p, Table.Row user) {
		return countBy("QueryRealCar", "OPERACOMPANY", new String[] { "COMPANYNAME", "企业名称", "string" }, "车辆数", user);
	}

	/** The envelope of one page of rows; no rows at all answer 302, a page past the last 301. */
	public static String page(Table table, List<Table.Row> rows, Map<String, String> p) {
		if (rows.isEmpty()) {
			return status(302, "未查询到信息");
		}
		int size = Integer.parseInt(p.getOrDefault("PageSize", String.valueOf(Math.max(rows.size(), 1))));
		int index = Integer.parseInt(p.getOrDefault("PageIndex", "1"));
		int from = Math.min((index - 1) * size, rows.size());
		List<Table.Row> page = new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
		if (page.isEmpty()) {
			return status(301, "未查询到信息，已是最后一页");
		}
		return "{\"status\":{\"code\":200,\"desc\":\"查询成功\"}," + table.envelope(page) + ",\"recordinfor\":{\"total\":"
				+ rows.size() + "}}";
	}

	public static String status(int code, String desc) {
		return "{\"status\":{\"code\":" + code + ",\"desc\":" + Table.quote(desc) + "}}";
	}

	static String md5(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
