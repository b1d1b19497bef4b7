/*
 * Adds a list of ResFlowTypeInfo entries, named flowTypeList, to ResBaseInfo, and the getter and
 * setter pass the list reference through unchanged.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class ResFlowTypeList extends ResBaseInfo implements Serializable {

    private List<ResFlowTypeInfo> flowTypeList;

    public List<ResFlowTypeInfo> getFlowTypeList() {
        return flowTypeList;
    }

    public void setFlowTypeList(List<ResFlowTypeInfo> flowTypeList) {
        this.flowTypeList = flowTypeList;
    }
}
