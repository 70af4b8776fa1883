/*
 * Extends UserInfo with eight more read-only strings, so one parsed reply yields both the basic
 * profile and these extra details. The inherited getters still work. The added fields have no
 * setters and read null when the reply omits them; grade and classes are kept as text, not
 * numbers.
 */
package com.fenronia.bimo.data.entity;

/**
 * 会员资料: the same user/getPerson reply as UserInfo, read with the member fields too.
 * JSON adds {"trueName","userPhone","childName","school","grade","classes","homeAddress","zipCode"}.
 */
public class PersonDetail extends UserInfo {

    private String trueName;
    private String userPhone;
    private String childName;
    private String school;
    private String grade;
    private String classes;
    private String homeAddress;
    private String zipCode;

    public String getTrueName() {
        return trueName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getChildName() {
        return childName;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getClasses() {
        return classes;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getZipCode() {
        return zipCode;
    }
}
