/*
 * Eight private profile strings, each written by its own setter with no checks; implementing
 * Serializable lets the object be passed in an Intent or Bundle.
 */
package com.melvelin.gclass;

import java.io.Serializable;

/** The signed-in user's profile (GetGUserDetail's U_* fields). */
public final class UserDetail implements Serializable {
	/**
	 * All start null until set.
	 */
	private String id, name, realName, sex, companyId, email, telephone, companyName;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
