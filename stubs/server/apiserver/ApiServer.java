/*
 * Stand-in for the app's HTTP API server, which can't be had here. It serves the five GETs the
 * app sends from stubs/server/api-data.json, per zid, and the image files under
 * stubs/server/files/. Each request's sig must be the lower-case MD5 hex of the parameters in the
 * order the app signs them plus that caller's key; a wrong sig or an unknown zid answers a
 * non-"0" result with a msg. Lists page by page and nums; a page past the end has no "data".
 * Run alone: java -cp target/test-classes:<fastjson jar> apiserver.ApiServer [port]
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {
	private static final Path DIR = Paths.get("stubs", "server");
	/** Per path: the caller's key, then the parameters in the order the caller signs them. */
	private static final Map<String, String[]> SIGNED = new HashMap<>();

	static {
		SIGNED.put("/zone/index", new String[] {"YOUR_APP_SECRET", "channel", "app_ver", "zid", "timestamp"});
		SIGNED.put("/merchant/distribmerchant", new String[] {"YOUR_APP_SECRET", "channel", "app_ver", "timestamp", "zid"});
		SIGNED.put("/zone/actindex", new String[] {"YOUR_CLIENT_KEY", "channel", "app_ver", "zid", "city_id", "token", "timestamp"});
		SIGNED.put("/zone/actilist", new String[] {"YOUR_SIGN_KEY", "channel", "token", "page", "nums", "zid", "app_ver", "timestamp"});
		SIGNED.put("/zone/newsmerchant", new String[] {"YOUR_SIGN_KEY", "channel", "app_ver", "token", "page", "zid", "nums", "timestamp"});
	}

	private final HttpServer server;
	private final JSONObject zones;
	/** Each API answer given, as its path and result, e.g. "/zone/index 0". */
	public final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	public ApiServer(int port) throws IOException {
		zones = JSON.parseObject(new String(Files.readAllBytes(DIR.resolve("api-data.json")), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base URL the app's serverUrl setting takes. */
	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/files/")) {
			Path file = DIR.resolve("files").resolve(Paths.get(path.substring(7)).getFileName());
			if (Files.isRegularFile(file)) {
				send(exchange, 200, "image/png", Files.readAllBytes(file));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		String[] signed = SIGNED.get(path);
		if (signed == null) {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		StringBuilder text = new StringBuilder();
		for (int i = 1; i < signed.length; i++) {
			text.append(signed[i]).append('=').append(query.get(signed[i]));
		}
		JSONObject info = new JSONObject();
		JSONObject answer = new JSONObject();
		answer.put("info", info);
		JSONObject zone = zones.getJSONObject(String.valueOf(query.get("zid")));
		if (!md5((text + signed[0]).trim()).equals(query.get("sig"))) {
			info.put("result", "1");
			info.put("msg", "签名错误");
		} else if (zone == null) {
			info.put("result", "2");
			info.put("msg", "小区不存在");
		} else {
			info.put("result", "0");
			info.put("msg", "成功");
			Object data = zone.get(path);
			if (data instanceof JSONArray) {
				JSONArray list = (JSONArray) data;
				int nums = Integer.parseInt(query.get("nums"));
				int from = (Integer.parseInt(query.get("page")) - 1) * nums;
				data = from < list.size() ? list.subList(from, Math.min(from + nums, list.size())) : null;
			}
			if (data != null) {
				answer.put("data", data);
			}
		}
		served.add(path + " " + info.getString("result"));
		send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).url());
	}
}
