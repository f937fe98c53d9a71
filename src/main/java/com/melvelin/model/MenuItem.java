/*
 * Four menu strings (id, name, price, money flag), each written by a plain setter with no checks
 * or conversion.
 */
package com.melvelin.model;

public class MenuItem {
	private String menuId, menuName, menuPrice, moneyFlag;

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setMenuPrice(String menuPrice) {
		this.menuPrice = menuPrice;
	}

	public void setMoneyFlag(String moneyFlag) {
		this.moneyFlag = moneyFlag;
	}
}
