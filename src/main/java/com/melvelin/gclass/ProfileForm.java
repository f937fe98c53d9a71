/*
 * Serializable holder of eight profile strings (name, phone, email, address, city, zip, remark and
 * sex), each written through a setter with no checks; the class declares no getters, and unset
 * fields stay null.
 */
package com.melvelin.gclass;

import java.io.Serializable;

public final class ProfileForm implements Serializable {

    private String name;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String zip;
    private String remark;
    private String sex;

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * sex is a free string; no value is checked or normalised here.
     */
    public final void setSex(String sex) {
        this.sex = sex;
    }
}
