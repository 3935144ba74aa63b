package com.misavik.games.spuzsx;

/**
 * Plain holder for one parsed joke; rating is never filled by the XML reader.
 */
public class JokesDTO {

	private String jokeId;
	
	private String jokeContent;
	
	private String jokeRating;
	
	private String jokeType;

	/**
	 * @return the jokeId
	 */
	public String getJokeId() {
		return jokeId;
	}

	/**
	 * @param jokeId the jokeId to set
	 */
	public void setJokeId(String jokeId) {
		this.jokeId = jokeId;
	}

	/**
	 * @return the jokeContent
	 */
	public String getJokeContent() {
		return jokeContent;
	}

	/**
	 * @param jokeContent the jokeContent to set
	 */
	public void setJokeContent(String jokeContent) {
		this.jokeContent = jokeContent;
	}

	/**
	 * @return the jokeRating
	 */
	public String getJokeRating() {
		return jokeRating;
	}

	/**
	 * @param jokeRating the jokeRating to set
	 */
	public void setJokeRating(String jokeRating) {
		this.jokeRating = jokeRating;
	}

	/**
	 * @return the jokeType
	 */
	public String getJokeType() {
		return jokeType;
	}

	/**
	 * @param jokeType the jokeType to set
	 */
	public void setJokeType(String jokeType) {
		this.jokeType = jokeType;
	}

	
	
}
