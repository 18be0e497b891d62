/*
 * A mutable set of order and payment fields with plain getters and setters. SdkManager.createOrder
 * sends uid, amount, product id and name, role id and callBackInfo. orderId, rate and roleName are
 * not part of that request.
 */
package cn.draritro.commonsdk.entry;

/**
 * What the game gives createOrder and pay. The adapter sets the uid of the logged-in user;
 * the product id is a number.
 */
public class CommonSdkChargeInfo {
    /**
     * Null until the adapter fills it in; SdkManager sends it as uid.
     */
    private String uid;
    /**
     * Kept as text; GameActivity sets "1".
     */
    private String productId;
    private String orderId;
    /**
     * Whole units, sent as decimal text; GameActivity orders 6.
     */
    private int amount;
    private int rate;
    private String productName;
    private String roleName;
    private String roleId;
    /**
     * Passed to the server as callback_info.
     */
    private String callBackInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }
}
