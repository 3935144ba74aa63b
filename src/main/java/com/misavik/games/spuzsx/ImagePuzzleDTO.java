package com.misavik.games.spuzsx;

/**
 * One tile of a puzzle board: the slice it shows, the slot it sits in and the slot it belongs to.
 */
public class ImagePuzzleDTO {

	private String imageItem;

	/**
	 * The tile is in place when this equals originalPosition; both index the same slots.
	 */
	private int currentPosition;

	private int originalPosition;

	public String getImageItem() {
		return imageItem;
	}

	public void setImageItem(String imageItem) {
		this.imageItem = imageItem;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getOriginalPosition() {
		return originalPosition;
	}

	public void setOriginalPosition(int originalPosition) {
		this.originalPosition = originalPosition;
	}

}
