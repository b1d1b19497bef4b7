/*
 * Wraps a single PaymentRecordDetailInfo under the RecvInfo field, and PaymentRecordList keeps a
 * list of these wrappers.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class PaymentRecordInfoList implements Serializable {

    private  PaymentRecordDetailInfo RecvInfo;

    public PaymentRecordDetailInfo getRecvInfo() {
        return RecvInfo;
    }

    public void setRecvInfo(PaymentRecordDetailInfo recvInfo) {
        RecvInfo = recvInfo;
    }
}
