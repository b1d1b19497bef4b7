/*
 * Adds a single string xAllFee to ResBssBaseInfo, and its accessors keep the lowercase x, as in
 * getxAllFee.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResHistory extends  ResBssBaseInfo implements Serializable {
    private String xAllFee;

    public String getxAllFee() {
        return xAllFee;
    }

    public void setxAllFee(String xAllFee) {
        this.xAllFee = xAllFee;
    }
}
