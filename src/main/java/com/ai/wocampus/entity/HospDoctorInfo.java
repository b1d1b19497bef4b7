/*
 * Holds ten string values for one doctor record, exposed through plain getters and setters with no
 * checks; HospDoctorList carries a list of these.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class HospDoctorInfo implements Serializable{
	//doctor_name hospitalid input_code countsum dept hospitalname doctor_newname deptname specialty doctor_no
	private String doctor_name;
	private String hospitalid;
	private String input_code;
	/**
	 * countsum is text like the rest, so any code that treats it as a number must parse it and
	 * handle null or non-numeric input.
	 */
	private String countsum;
	private String dept;
	/**
	 * Spelled hospitalname here but hospital_name in HospResultInfo, so the names do not match
	 * when values move between the two classes.
	 */
	private String hospitalname;
	private String doctor_newname;
	private String deptname;
	private String specialty;
	private String doctor_no;
	
	/**
	 * Accessor names keep the underscores of the fields, and JavaBeans naming derives the property
	 * doctor_name from getDoctor_name, so name-based mapping sees the same spelling as the field.
	 */
	public String getDoctor_name() {
		return doctor_name;
	}
	public void setDoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
	public String getHospitalid() {
		return hospitalid;
	}
	public void setHospitalid(String hospitalid) {
		this.hospitalid = hospitalid;
	}
	public String getInput_code() {
		return input_code;
	}
	public void setInput_code(String input_code) {
		this.input_code = input_code;
	}
	public String getCountsum() {
		return countsum;
	}
	public void setCountsum(String countsum) {
		this.countsum = countsum;
	}
	public String getDept() {
		return dept;
	}
	public void setDept(String dept) {
		this.dept = dept;
	}
	public String getHospitalname() {
		return hospitalname;
	}
	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}
	public String getDoctor_newname() {
		return doctor_newname;
	}
	public void setDoctor_newname(String doctor_newname) {
		this.doctor_newname = doctor_newname;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getSpecialty() {
		return specialty;
	}
	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getDoctor_no() {
		return doctor_no;
	}
	public void setDoctor_no(String doctor_no) {
		this.doctor_no = doctor_no;
	}
	
	
	
}
