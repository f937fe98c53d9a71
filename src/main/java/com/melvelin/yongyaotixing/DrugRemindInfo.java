package com.melvelin.yongyaotixing;

import java.io.Serializable;
import java.util.List;

/**
 * 基础服药提醒单元，包括所有单元信息.
 */
public final class DrugRemindInfo implements Serializable {
	/**
	 * This key is used to delete the record from the database.
	 */
	public String reminderKey; // 数据库记录的key
	public String userName; // 用户
	public String drugName; // 药名
	public String intervalDays; // 重复天数
	public List<String> timeList; // 服药时间(每天)
	public String startDate; // 开始日期
	/**
	 * "1" means enabled; any other value means disabled.
	 */
	public String enabled; // 是否启用

	public String requestSeed; // 系统提醒请求码的种子
}
