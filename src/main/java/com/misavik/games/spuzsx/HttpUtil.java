package com.misavik.games.spuzsx;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Talks to the game's score server. A player travels as one line of URL-encoded fields
 * (userName, country, score, completedLevels); any failure is thrown to the caller.
 */
public class HttpUtil implements PuzzleConstants {

	/**
	 * The leaders as the server sends them, best score first.
	 */
	public ArrayList<UserDTO> getLeaderList() throws Exception {
		ArrayList<UserDTO> userList = new ArrayList<UserDTO>();
		for (String line : sendRequest("leaders", null)) {
			HashMap<String, String> fields = new HashMap<String, String>();
			for (String pair : line.split("&")) {
				// The limit of 2 keeps any '=' inside a value. A pair with no '=' gives a single
				// element, so keyValue[1] throws and the failure reaches the caller.
				String[] keyValue = pair.split("=", 2);
				// Only values are decoded; keys are used as sent. A key repeated in one line keeps
				// its last value.
				fields.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
			}
			UserDTO userDTO = new UserDTO();
			// A field missing from the line reaches the setter as null.
			userDTO.setUserName(fields.get("userName"));
			userDTO.setCountry(fields.get("country"));
			userDTO.setScore(fields.get("score"));
			userDTO.setCompletedLevels(fields.get("completedLevels"));
			userList.add(userDTO);
		}
		return userList;
	}

	/**
	 * Sends the player's score and returns the position the server gives it.
	 */
	public String submitScore(UserDTO userDTO) throws Exception {
		// Each value is encoded so an '&' or '=' in a name can't break the form. URLEncoder.encode
		// throws on null, so all four fields must be set.
		String body = "userName=" + URLEncoder.encode(userDTO.getUserName(), "UTF-8")
				+ "&country=" + URLEncoder.encode(userDTO.getCountry(), "UTF-8")
				+ "&score=" + URLEncoder.encode(userDTO.getScore(), "UTF-8")
				+ "&completedLevels=" + URLEncoder.encode(userDTO.getCompletedLevels(), "UTF-8");
		// Only the first non-empty answer line is read. An answer with no such line makes get(0)
		// throw.
		return sendRequest("submit", body).get(0);
	}

	/**
	 * GET when body is null, else POST of the form body; returns the non-empty lines of the answer.
	 */
	private ArrayList<String> sendRequest(String path, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(SCORE_SERVER_URL + path).openConnection();
		// 10 s to connect and 10 s per read, so a stalled server throws instead of holding the
		// calling thread.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		if (body != null) {
			// Enabling output turns HttpURLConnection's request into a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
		}
		// Any status but 200 is thrown, other 2xx codes included.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("Score server answered " + connection.getResponseCode());
		}
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		for (String line = reader.readLine(); line != null; line = reader.readLine()) {
			// Blank lines are dropped, so a trailing newline adds no empty record.
			if (line.length() > 0)
				lines.add(line);
		}
		reader.close();
		connection.disconnect();
		return lines;
	}

}
