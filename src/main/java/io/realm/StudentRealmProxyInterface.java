/*
 * Declares the accessor contract for a student record held in Realm: one getter and one setter for
 * each field, named with Realm's realmGet$ and realmSet$ prefixes followed by the field name. The
 * fields cover the student's identifiers and names, links to a school, class and division, and a
 * long run of contact, address, parent and social-profile strings. There is no logic or shared
 * state here; an implementing class supplies the storage and every call goes straight to it.
 */
package io.realm;

import com.talrirex.uis.modals.Division;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.school.modal.SchoolClass;

import java.util.Date;

/**
 * Each field appears as a realmGet$ / realmSet$ pair, and the getter's return type matches the
 * setter's parameter type, so changing a field's type means editing both lines together.
 */
public interface StudentRealmProxyInterface {
    /**
     * Identifiers are boxed Long, not long, so either one can be null when no value has been set.
     */
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public Long realmGet$studentId();
    public void realmSet$studentId(Long value);
    public String realmGet$firstNname();
    public void realmSet$firstNname(String value);
    public String realmGet$lastNname();
    public void realmSet$lastNname(String value);
    /**
     * School class, school and division are references to other model types rather than scalar
     * values, and the signatures allow null for each.
     */
    public SchoolClass realmGet$schoolClass();
    public void realmSet$schoolClass(SchoolClass value);
    public School realmGet$school();
    public void realmSet$school(School value);
    /**
     * Birthday is a java.util.Date, which carries a full timestamp rather than a calendar date
     * alone.
     */
    public Date realmGet$birthday();
    public void realmSet$birthday(Date value);
    public String realmGet$gender();
    public void realmSet$gender(String value);
    public String realmGet$admissionNo();
    public void realmSet$admissionNo(String value);
    public Division realmGet$division();
    public void realmSet$division(Division value);
    public String realmGet$bloodGroup();
    public void realmSet$bloodGroup(String value);
    public String realmGet$motherOrg();
    public void realmSet$motherOrg(String value);
    public String realmGet$motherDesig();
    public void realmSet$motherDesig(String value);
    public String realmGet$fatherAreaOfInterest();
    public void realmSet$fatherAreaOfInterest(String value);
    public String realmGet$motherAreaOfInterest();
    public void realmSet$motherAreaOfInterest(String value);
    public String realmGet$fatherVolunteer();
    public void realmSet$fatherVolunteer(String value);
    public String realmGet$motherVolunteer();
    public void realmSet$motherVolunteer(String value);
    public String realmGet$mobileNo();
    public void realmSet$mobileNo(String value);
    public String realmGet$displayMobileNo();
    public void realmSet$displayMobileNo(String value);
    public String realmGet$emailAddress();
    public void realmSet$emailAddress(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$designation();
    public void realmSet$designation(String value);
    public String realmGet$organization();
    public void realmSet$organization(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$address1();
    public void realmSet$address1(String value);
    public String realmGet$address2();
    public void realmSet$address2(String value);
    public String realmGet$address3();
    public void realmSet$address3(String value);
    public String realmGet$imageUrl();
    public void realmSet$imageUrl(String value);
    public String realmGet$place();
    public void realmSet$place(String value);
    public String realmGet$origin();
    public void realmSet$origin(String value);
    /**
     * This field is typed String rather than boolean, so whatever setting it carries is stored as
     * text.
     */
    public String realmGet$parentDetailsEditEnable();
    public void realmSet$parentDetailsEditEnable(String value);
    public String realmGet$father_instagram();
    public void realmSet$father_instagram(String value);
    public String realmGet$father_facebook();
    public void realmSet$father_facebook(String value);
    public String realmGet$father_twitter();
    public void realmSet$father_twitter(String value);
    public String realmGet$motherAddress1();
    public void realmSet$motherAddress1(String value);
    public String realmGet$motherAddress2();
    public void realmSet$motherAddress2(String value);
    public String realmGet$motherAddress3();
    public void realmSet$motherAddress3(String value);
    public String realmGet$mother_instagram();
    public void realmSet$mother_instagram(String value);
    public String realmGet$mother_facebook();
    public void realmSet$mother_facebook(String value);
    public String realmGet$mother_twitter();
    public void realmSet$mother_twitter(String value);
}
