/*
 * Holds one player's name, country, score and completed-level count, all as plain strings, which
 * HttpUtil URL-encodes into the submit form body and fills back from each line of the leaders
 * reply.
 */
package com.misavik.games.spuzsx;

/**
 * One player as the score server knows it.
 */
public class UserDTO {

	private String userName;

	private String country;

	/**
	 * Kept as text because the score and level count travel as form fields.
	 */
	private String score;

	private String completedLevels;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCompletedLevels() {
		return completedLevels;
	}

	public void setCompletedLevels(String completedLevels) {
		this.completedLevels = completedLevels;
	}

}
