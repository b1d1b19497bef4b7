/*
 * One flow trade log row, listed by ResFlowQueryInfoList, with seven string fields and plain
 * accessors. Unlike most entities here, it neither extends a base class nor implements
 * Serializable.
 */
package com.ai.wocampus.entity;

public class ResFlowQueryInfo {

    /**
     * The fields have package-private access, so other classes in com.ai.wocampus.entity can read
     * and write them without going through the accessors.
     */
    String flowType ;//流量类型
    String flowTypeName;//流量类型名称
    String operSerialNumber ;//操作流水号
    String flowNumber;//转换流量量
    String bssLogId;//日志号
    String flowTurnover;//获取流量
    String transactionCost;//消耗积分

    /**
     * Getters return the stored reference unchanged, and every field stays null until it is set.
     */
    public String getFlowType() {
        return flowType;
    }
    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }
    public String getFlowTypeName() {
        return flowTypeName;
    }
    public void setFlowTypeName(String flowTypeName) {
        this.flowTypeName = flowTypeName;
    }
    public String getFlowNumber() {
        return flowNumber;
    }
    public void setFlowNumber(String flowNumber) {
        this.flowNumber = flowNumber;
    }

    public String getOperSerialNumber() {
        return operSerialNumber;
    }
    public void setOperSerialNumber(String operSerialNumber) {
        this.operSerialNumber = operSerialNumber;
    }
    public String getBssLogId() {
        return bssLogId;
    }
    public void setBssLogId(String bssLogId) {
        this.bssLogId = bssLogId;
    }
    public String getFlowTurnover() {
        return flowTurnover;
    }
    public void setFlowTurnover(String flowTurnover) {
        this.flowTurnover = flowTurnover;
    }
    public String getTransactionCost() {
        return transactionCost;
    }
    public void setTransactionCost(String transactionCost) {
        this.transactionCost = transactionCost;
    }
}
