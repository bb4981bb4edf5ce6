/*
 * Stand-in for the UC channel SDK (a sign-in and billing service, not rebuilt here): what a payment asks for.
 */
package cn.uc.gamesdk.info;

/**
 * A plain holder of the payment request; UCGameSDK.pay reads only its amount, which it copies into
 * the OrderInfo it returns.
 */
public class PaymentInfo {

    public String customInfo;
    public String transactionNumCP;
    public int serverId;
    public String roleId;
    public String roleName;
    public String grade;
    public String notifyUrl;
    public float amount;

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setTransactionNumCP(String transactionNumCP) {
        this.transactionNumCP = transactionNumCP;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
