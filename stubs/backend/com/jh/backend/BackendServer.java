package com.jh.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the app's backend servers, which are outside this program: a loopback HTTP server
 * on the port that src/main/assets/ipfile.xml names. It keeps its data in memory, seeded from
 * stubs/backend/data.json, and answers each path the app asks from the request and that data.
 * Tests and the starter start it in-process.
 */
public class BackendServer {
	public static final int PORT = 18080;
	private static HttpServer server;
	/** The seeded data, as the requests have changed it. */
	public static JsonObject data;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			return; // started in this JVM by a copy of this class from another class loader
		}
		server.createContext("/", BackendServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		synchronized (BackendServer.class) {
			answer = answer(path, body);
		}
		byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * The answer to a request on path, or null for a path that is not served.
	 */
	private static String answer(String path, String body) {
		JsonObject request = body.startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : null;
		switch (path) {
		case "About/GetShareContent":
			JsonElement url = data.getAsJsonObject("shareGotoUrls").get(request.get("appId").getAsString());
			return url == null ? "" : "{\"ShareGotoUrl\":" + url + "}";
		case "Contact/ModifyComment":
			String key = request.get("userId").getAsString() + "/" + request.get("firendId").getAsString();
			boolean friend = data.getAsJsonObject("remarks").has(key);
			if (friend) {
				data.getAsJsonObject("remarks").add(key, request.get("remark"));
			}
			return "{\"IsSuccess\":" + friend + "}";
		case "Contact/GetSingleSceneUser":
			return String.valueOf(data.getAsJsonObject("sceneUsers").get(request.get("userId").getAsString()));
		case "Contact/GetUserInfo":
			return String.valueOf(data.getAsJsonObject("users").get(request.get("userId").getAsString()));
		case "Jinher.AMP.EBC.SV.OrganizationQuerySV.svc/CheckOrgUser":
			JsonElement users = data.getAsJsonObject("orgUsers").get(request.get("orgId").getAsString());
			return "{\"IsSuccess\":" + (users != null && users.getAsJsonArray().contains(request.get("userId"))) + "}";
		case "Collect/Upload":
			JsonArray accepted = new JsonArray();
			for (JsonElement record : JsonParser.parseString(body).getAsJsonArray()) {
				data.getAsJsonArray("collected").add(record);
				accepted.add(record.getAsJsonObject().getAsJsonObject("base_info").get("msg_id"));
			}
			return accepted.toString();
		default:
			JsonElement file = data.getAsJsonObject("files").get(path);
			return file == null ? null : file.getAsString();
		}
	}
}
