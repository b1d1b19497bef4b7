/*
 * Adds a list of PaymentRecordInfoList wrappers to the fields inherited from ResBssBaseInfo. The
 * setter stores the caller's list reference and the getter returns it without copying.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

public class PaymentRecordList extends ResBssBaseInfo implements  Serializable {


    private  List<PaymentRecordInfoList> RecvInfoList;

    public List<PaymentRecordInfoList> getRecvInfoList() {
        return RecvInfoList;
    }

    public void setRecvInfoList(List<PaymentRecordInfoList> recvInfoList) {
        RecvInfoList = recvInfoList;
    }
}
