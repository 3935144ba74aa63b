/*
 * Stand-in for the game's score server, which is not part of this project: it keeps submitted
 * scores in memory, one row per player name, and answers HttpUtil's two calls on loopback.
 * Start it with: java -cp target/classes com.misavik.games.spuzsx.ScoreServer
 */
package com.misavik.games.spuzsx;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer implements PuzzleConstants {

	private final Map<String, Map<String, String>> players = new LinkedHashMap<>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		new ScoreServer().start();
		System.out.println("Score server listening on " + SCORE_SERVER_URL);
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), SCORE_SERVER_PORT), 0);
		server.createContext("/leaders", exchange -> answer(exchange, null));
		server.createContext("/submit", exchange -> answer(exchange,
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange, String form) throws IOException {
		int status = 200;
		String body;
		try {
			body = form == null ? leaders() : submit(form);
		} catch (RuntimeException e) {
			status = 400;
			body = "Bad request\n";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized String leaders() {
		List<Map<String, String>> rows = new ArrayList<>(players.values());
		rows.sort(Comparator.comparingInt((Map<String, String> row) -> Integer.parseInt(row.get("score"))).reversed());
		StringBuilder body = new StringBuilder();
		for (Map<String, String> row : rows) {
			List<String> pairs = new ArrayList<>();
			row.forEach((key, value) -> pairs.add(key + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)));
			body.append(String.join("&", pairs)).append('\n');
		}
		return body.toString();
	}

	/** Keeps the player's latest row and returns its position: one more than the better scores. */
	private synchronized String submit(String form) {
		Map<String, String> row = new LinkedHashMap<>();
		for (String pair : form.split("&")) {
			String[] keyValue = pair.split("=", 2);
			row.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
		}
		int score = Integer.parseInt(row.get("score"));
		players.put(row.get("userName"), row);
		int position = 1;
		for (Map<String, String> other : players.values()) {
			if (Integer.parseInt(other.get("score")) > score)
				position++;
		}
		return position + "\n";
	}
}
