/*
 * Carries one puzzle's record, with counts such as moves, time and plays kept as strings. It is
 * Serializable so it can travel as an Intent extra, which is how PuzzleHomeActivity passes its
 * copy to the puzzle screen. PuzzleListAdapter also reads it to draw rows.
 */
package com.misavik.games.spuzsx;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PuzzleDTO implements Serializable {

	private String imageNumber;
	private String imageName;

	private String moves;

	private String time;

	private String status;

	private boolean newRecord;

	private String playedTimes;

	private Bitmap image;

	private String puzzleType;

	/**
	 * The activity class to open for this puzzle; PuzzleHomeActivity reads it after deriveTarget
	 * to build its Intent.
	 */
	private Class puzzleClass;

	private boolean paddingHelp;
	
	
	/**
	 * Copies only the number, name, moves, played times, status and time. The image, new-record
	 * flag, puzzle type, puzzle class and padding flag stay at their defaults (null or false) in
	 * the copy.
	 */
	public PuzzleDTO(PuzzleDTO dto) {

		this.imageNumber = dto.getImageNumber();
		this.imageName = dto.getImageName();
		this.moves = dto.getMoves();
		this.playedTimes = dto.getPlayedTimes();
		this.status = dto.status;
		this.time = dto.getTime();

	}

	public PuzzleDTO() {
	}

	public String getImageNumber() {
		return imageNumber;
	}

	public void setImageNumber(String id) {
		this.imageNumber = id;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getMoves() {
		return moves;
	}

	public void setMoves(String moves) {
		this.moves = moves;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPlayedTimes() {
		return playedTimes;
	}

	public void setPlayedTimes(String playedTimes) {
		this.playedTimes = playedTimes;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public boolean isNewRecord() {
		return newRecord;
	}

	public void setNewRecord(boolean newRecord) {
		this.newRecord = newRecord;
	}

	public boolean isPaddingHelp() {
		return paddingHelp;
	}

	public void setPaddingHelp(boolean paddingHelp) {
		this.paddingHelp = paddingHelp;
	}

	public String getPuzzleType() {
		return puzzleType;
	}

	public void setPuzzleType(String puzzleType) {
		this.puzzleType = puzzleType;
	}

	public Class getPuzzleClass() {
		return puzzleClass;
	}

	public void setPuzzleClass(Class puzzleClass) {
		this.puzzleClass = puzzleClass;
	}

}
