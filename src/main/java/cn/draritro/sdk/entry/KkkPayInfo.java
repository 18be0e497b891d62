/*
 * Carries the game's order values to KkkSdkCore.pay as plain private fields, each with a getter
 * and a setter. Nothing is checked or converted on the way in or out, so a null string or a
 * negative amount is handed on exactly as set. A new instance has isOnlyPay false, amount 0 and
 * every string null.
 */
package cn.draritro.sdk.entry;

/**
 * What the game gives KkkSdkCore.pay. A pay-only order (isOnlyPay) is paid for the role and needs
 * no login; an amount of 0 lets the player pick the amount.
 */
public class KkkPayInfo {
	private boolean isOnlyPay;
	private String uid;
	private String roleId;
	private String clientSecret;
	private String serverId;
	private String serverName;
	private String callbackInfo;
	private String callbackURL;
	private String timesTamp;
	private String sin;
	/**
	 * A new order's amount is 0, so a caller that never sets it gets the case where the player
	 * picks the amount.
	 */
	private int amount;
	private String userName;

	public boolean getIsOnlyPay() {
		return isOnlyPay;
	}

	public void setIsOnlyPay(boolean isOnlyPay) {
		this.isOnlyPay = isOnlyPay;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	public String getSin() {
		return sin;
	}

	public void setSin(String sin) {
		this.sin = sin;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
