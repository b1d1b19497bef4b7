/*
 * Score summary built on ResBssBaseInfo, holding available, used, newly added and total score as
 * strings with plain accessors. No arithmetic links these values here, so the total is never
 * recomputed from the other three.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResScoreInfo  extends  ResBssBaseInfo implements Serializable {

    private  String ScoreValue;   //当前可用积分
    private  String UsedValue;   //已使用的积分
    private  String LastValue;   //新增积分
    private  String ScoreSum;    //积分总和

    public String getScoreValue() {
        return ScoreValue;
    }

    public void setScoreValue(String scoreValue) {
        ScoreValue = scoreValue;
    }

    public String getUsedValue() {
        return UsedValue;
    }

    public void setUsedValue(String usedValue) {
        UsedValue = usedValue;
    }

    public String getLastValue() {
        return LastValue;
    }

    public void setLastValue(String lastValue) {
        LastValue = lastValue;
    }

    public String getScoreSum() {
        return ScoreSum;
    }

    public void setScoreSum(String scoreSum) {
        ScoreSum = scoreSum;
    }

}
