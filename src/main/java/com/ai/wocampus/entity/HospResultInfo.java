/*
 * Holds twenty-three string values for one result record, each with a plain getter and setter and
 * no checks; HospResultList carries a page of these. The accessors appear in a different order
 * from the fields, so look them up by name.
 */
package com.ai.wocampus.entity;

import java.io.Serializable;

public class HospResultInfo implements Serializable{
	
	/**
	 * Every field is a String, so dates, fees and flags arrive unparsed; converting outp_date,
	 * registration_fee or valid_flag is left to callers, which must handle null and malformed
	 * text.
	 */
	private String time_interval;//时间分割
	private String hospital_id;//hospital_id
	private String title_code;//title_code
	/**
	 * registration_fee and clinic_fee are two independent fields; nothing here keeps them equal or
	 * prefers one over the other.
	 */
	private String registration_fee;//挂号费
	private String outp_date;//就诊日期
	private String specialty;//专业特长
	/**
	 * doctor_no and specialty are spelled the same as in HospDoctorInfo, while hospital_id and
	 * hospital_name differ from hospitalid and hospitalname there.
	 */
	private String doctor_no;//医生工号
	private String clinic_type_code;//门诊编码
	private String dept_code;//科室代码
	private String dept_name;//科室名称
	private String special_clinic_code;
	private String special_clinic_name;
	private String outp_type_name;
	private String valid_flag;//有效标志
	/**
	 * createtime and lastmodify are independent strings; no setter updates lastmodify, and nothing
	 * checks that it is not earlier than createtime.
	 */
	private String createtime;//创建时间
	private String clinic_fee;//挂号费（别的值）
	/**
	 * schedulelist is a single String rather than a collection, so any splitting into entries
	 * happens outside this class.
	 */
	private String schedulelist;//排班列表
	private String hospital_name;//医院名称
	private String title_des;
	private String clinic_type_name;
	private String doctor_name;
	private String lastmodify;//修改时间
	/**
	 * schedule_id is text like the rest; records with the same value are not merged or rejected
	 * here.
	 */
	private String schedule_id;
	
	
	/**
	 * Each accessor is get or set followed by the exact field name, lower case included. JavaBeans
	 * naming then derives the property clinic_type_name, which matches the field, so name-based
	 * mappers line up with the field names.
	 */
	public String getclinic_type_name() {
		return clinic_type_name;
	}
	public void setclinic_type_name(String clinic_type_name) {
		this.clinic_type_name = clinic_type_name;
	}
	public String getspecial_clinic_code() {
		return special_clinic_code;
	}
	public void setspecial_clinic_code(String special_clinic_code) {
		this.special_clinic_code = special_clinic_code;
	}
	public String getlastmodify() {
		return lastmodify;
	}
	public void setlastmodify(String lastmodify) {
		this.lastmodify = lastmodify;
	}
	public String getdoctor_name() {
		return doctor_name;
	}
	public void setdoctor_name(String doctor_name) {
		this.doctor_name = doctor_name;
	}
	public String getschedule_id() {
		return schedule_id;
	}
	public void setschedule_id(String schedule_id) {
		this.schedule_id = schedule_id;
	}
	public String gethospital_name() {
		return hospital_name;
	}
	public void sethospital_name(String hospital_name) {
		this.hospital_name = hospital_name;
	}
	public String gettitle_des() {
		return title_des;
	}
	public void settitle_des(String title_des) {
		this.title_des = title_des;
	}
	public String getclinic_type_code() {
		return clinic_type_code;
	}
	public void setclinic_type_code(String clinic_type_code) {
		this.clinic_type_code = clinic_type_code;
	}
	public String getdept_code() {
		return dept_code;
	}
	public void setdept_code(String dept_code) {
		this.dept_code = dept_code;
	}
	public String getdept_name() {
		return dept_name;
	}
	public void setdept_name(String dept_name) {
		this.dept_name = dept_name;
	}
	public String getspecial_clinic_name() {
		return special_clinic_name;
	}
	public void setspecial_clinic_name(String special_clinic_name) {
		this.special_clinic_name = special_clinic_name;
	}
	public String getoutp_type_name() {
		return outp_type_name;
	}
	public void setoutp_type_name(String outp_type_name) {
		this.outp_type_name = outp_type_name;
	}
	public String getvalid_flag() {
		return valid_flag;
	}
	public void setvalid_flag(String valid_flag) {
		this.valid_flag = valid_flag;
	}
	public String getcreatetime() {
		return createtime;
	}
	public void setcreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getclinic_fee() {
		return clinic_fee;
	}
	public void setclinic_fee(String clinic_fee) {
		this.clinic_fee = clinic_fee;
	}
	public String getschedulelist() {
		return schedulelist;
	}
	public void setschedulelist(String schedulelist) {
		this.schedulelist = schedulelist;
	}
	public String gettime_interval() {
		return time_interval;
	}
	public void settime_interval(String time_interval) {
		this.time_interval = time_interval;
	}
	public String gethospital_id() {
		return hospital_id;
	}
	public void sethospital_id(String hospital_id) {
		this.hospital_id = hospital_id;
	}
	public String gettitle_code() {
		return title_code;
	}
	public void settitle_code(String title_code) {
		this.title_code = title_code;
	}
	public String getregistration_fee() {
		return registration_fee;
	}
	public void setregistration_fee(String registration_fee) {
		this.registration_fee = registration_fee;
	}
	public String getoutp_date() {
		return outp_date;
	}
	public void setoutp_date(String outp_date) {
		this.outp_date = outp_date;
	}
	public String getspecialty() {
		return specialty;
	}
	public void setspecialty(String specialty) {
		this.specialty = specialty;
	}
	public String getdoctor_no() {
		return doctor_no;
	}
	public void setdoctor_no(String doctor_no) {
		this.doctor_no = doctor_no;
	}
	

	
	
	
}
