/*
 * Extends ResBaseInfo with five string fields for account bindings and identity details, each
 * exposed through a direct getter and setter.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class ResBindingInfo extends ResBaseInfo implements Serializable {

	private String bindingQQ;
	private String bindingWeiXin;
	/**
	 * The field and its accessors both use the spelling bindngWeiBo, so callers must use that
	 * exact spelling rather than bindingWeiBo.
	 */
	private String bindngWeiBo;
	private String idNum;
	private String sex;

	public String getBindingQQ() {
		return bindingQQ;
	}

	public void setBindingQQ(String bindingQQ) {
		this.bindingQQ = bindingQQ;
	}

	public String getBindingWeiXin() {
		return bindingWeiXin;
	}

	public void setBindingWeiXin(String bindingWeiXin) {
		this.bindingWeiXin = bindingWeiXin;
	}

	public String getBindngWeiBo() {
		return bindngWeiBo;
	}

	public void setBindngWeiBo(String bindngWeiBo) {
		this.bindngWeiBo = bindngWeiBo;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

}
