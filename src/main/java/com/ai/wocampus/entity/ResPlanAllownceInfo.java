package com.ai.wocampus.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of THB00009 (plan allowance left): AnswerCode ("0000" success), Desc and one FlowInf per
 * free resource. Unlike the other billing replies it has no respCode.
 */
public class ResPlanAllownceInfo implements Serializable {

	private String AnswerCode;
	private String Desc;
	private List<ResPlanAllownceItem> FlowInfList;

	public String getAnswerCode() {
		return AnswerCode;
	}

	public void setAnswerCode(String answerCode) {
		AnswerCode = answerCode;
	}

	public String getDesc() {
		return Desc;
	}

	public void setDesc(String desc) {
		Desc = desc;
	}

	public List<ResPlanAllownceItem> getFlowInfList() {
		return FlowInfList;
	}

	public void setFlowInfList(List<ResPlanAllownceItem> flowInfList) {
		FlowInfList = flowInfList;
	}
}
