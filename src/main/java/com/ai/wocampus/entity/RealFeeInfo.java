/*
 * Serializable response holder that adds six string fee fields to ResBaseInfo, the same set
 * RealTimeChargeInfo and ResRealFeeInfo carry. Its only constructor takes all six values at once,
 * so there is no no-argument way to create it, though each setter can still replace a value later.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class RealFeeInfo extends ResBaseInfo implements Serializable {

    /**
     * Field names start with a capital letter, while the bean property names derived from the
     * accessors start in lowercase; for example, getRealFee gives realFee.
     */
    private String RealFee;
    private String CreditValue;
    private String AllNewBalance;
    private String Remark;
    private String OpenNum;
    private String TimeStamp;

    public String getRealFee() {
        return RealFee;
    }

    public void setRealFee(String realFee) {
        RealFee = realFee;
    }

    public String getCreditValue() {
        return CreditValue;
    }

    public void setCreditValue(String creditValue) {
        CreditValue = creditValue;
    }

    public String getAllNewBalance() {
        return AllNewBalance;
    }

    public void setAllNewBalance(String allNewBalance) {
        AllNewBalance = allNewBalance;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getOpenNum() {
        return OpenNum;
    }

    public void setOpenNum(String openNum) {
        OpenNum = openNum;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public RealFeeInfo(String realFee, String creditValue,
                       String allNewBalance, String remark, String openNum,
                       String timeStamp) {
        // Runs ResBaseInfo's no-argument constructor before the six fields are assigned in
        // parameter order.
        super();
        RealFee = realFee;
        CreditValue = creditValue;
        AllNewBalance = allNewBalance;
        Remark = remark;
        OpenNum = openNum;
        TimeStamp = timeStamp;
    }
}
