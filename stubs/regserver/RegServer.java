/*
 * Stand-in for the app's push registration server (reg.php at push.hairapp.example), which can't
 * be had here. It records the GCM registration ids it is sent for each app, drops one on
 * unregister, and lists them; every answer is the app's ids, one a line.
 *   /reg.php?send_id=ID&app_name=APP               records ID for APP
 *   /reg.php?send_id=ID&app_name=APP&unregister=1  drops it
 *   /reg.php?app_name=APP                          lists APP's ids
 * Start it with: java stubs/regserver/RegServer.java [port]   (it listens on loopback, 8080 by default)
 */
package regserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public class RegServer {

	/** Starts the server on the loopback port given, 0 for a free one. */
	public static HttpServer start(int port) throws IOException {
		Map<String, Set<String>> ids = new ConcurrentHashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/reg.php", exchange -> {
			Map<String, String> query = new HashMap<>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
			Set<String> appIds = ids.computeIfAbsent(query.getOrDefault("app_name", ""), k -> new ConcurrentSkipListSet<>());
			String id = query.get("send_id");
			if (id != null && query.containsKey("unregister")) {
				appIds.remove(id);
			} else if (id != null) {
				appIds.add(id);
			}
			byte[] body = String.join("\n", appIds).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Listening on " + server.getAddress());
	}
}
