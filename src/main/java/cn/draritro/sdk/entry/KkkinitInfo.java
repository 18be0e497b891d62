/*
 * Carries the game's init values, set once through the constructor; there are no setters, so
 * changing any value means building a new instance.
 */
package cn.draritro.sdk.entry;

/**
 * What the game gives KkkSdkCore.init: its fromId and gameId, the orientation and the place of the
 * float icon.
 */
public class KkkinitInfo {
	private String fromId;
	private String gameId;
	private boolean landS;
	private int xLocation;
	private int yLocation;

	/**
	 * Takes the values as given; nothing checks for null ids or negative positions.
	 */
	public KkkinitInfo(String fromId, String gameId, boolean landS, int xLocation, int yLocation) {
		this.fromId = fromId;
		this.gameId = gameId;
		this.landS = landS;
		this.xLocation = xLocation;
		this.yLocation = yLocation;
	}

	public String getFromId() {
		return fromId;
	}

	public String getGameId() {
		return gameId;
	}

	public boolean isLandS() {
		return landS;
	}

	public int getxLocation() {
		return xLocation;
	}

	public int getyLocation() {
		return yLocation;
	}
}
