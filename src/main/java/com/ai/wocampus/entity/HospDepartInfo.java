/*
 * A hospital department's code, name and input code as strings. input_code can be set but is never
 * read here, and instances are Serializable, so they fit in a Bundle.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

//科室信息 dept_code dept_name input_code
public class HospDepartInfo implements Serializable{
	private String dept_code;
	private String dept_name;
	private String input_code;
	
	public String getDept_code() {
		return dept_code;
	}
	public void setDept_code(String dept_code) {
		this.dept_code = dept_code;
	}
	public String getDept_name() {
		return dept_name;
	}
	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public void setInput_code(String input_code) {
		this.input_code = input_code;
	}
}
