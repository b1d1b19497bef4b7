/*
 * Adds a list of ResFlowQueryInfo rows, named flowTradeLogList, to ResBaseInfo. ResShareInfo uses
 * the same property name for a list of QueryShareInfo.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResFlowQueryInfoList extends ResBaseInfo implements Serializable {

    private List<ResFlowQueryInfo> flowTradeLogList;

    public List<ResFlowQueryInfo> getFlowTradeLogList() {
        return flowTradeLogList;
    }

    public void setFlowTradeLogList(List<ResFlowQueryInfo> flowTradeLogList) {
        this.flowTradeLogList = flowTradeLogList;
    }
}
