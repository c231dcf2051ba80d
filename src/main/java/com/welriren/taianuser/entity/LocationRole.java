/*
 * Mutable holder that pairs a name and role name with an id and a
 * DoctorDetailBaseActivity.DetailType, plus optional itemusername, itemtime, yfcs and sycs
 * strings. Three constructors cover three cases: an empty object, the four core values, and the
 * core values plus the four extra strings. Every field can also be changed later through setters.
 */
package com.welriren.taianuser.entity;

import com.welriren.taianuser.ui.own.ssc.DoctorDetailBaseActivity;

public class LocationRole{
    /**
     * No constructor sets iconId, so it reads 0 until setIconId is called.
     */
    private int iconId;
    private String id;
    private String name;
    private String roleName;
    /**
     * Package-private, unlike the other fields, so classes in this package can read it directly as
     * well as through getType.
     */
    DoctorDetailBaseActivity.DetailType type;
    private String itemtime;
    private String itemusername;

    public String getYfcs() {
        return yfcs;
    }

    public void setYfcs(String yfcs) {
        this.yfcs = yfcs;
    }

    public String getSycs() {
        return sycs;
    }

    public void setSycs(String sycs) {
        this.sycs = sycs;
    }

    private String yfcs;

    private String sycs;

    public String getItemtime() {
        return itemtime;
    }

    public void setItemtime(String itemtime) {
        this.itemtime = itemtime;
    }

    public String getItemusername() {
        return itemusername;
    }

    public void setItemusername(String itemusername) {
        this.itemusername = itemusername;
    }

    public LocationRole()
    {

    }

    /**
     * Leaves itemtime, itemusername, yfcs, sycs and iconId at their defaults.
     */
    public LocationRole(String name, String roleName,String id,DoctorDetailBaseActivity.DetailType type)
    {
        this.id = id;
        this.name = name;
        this.roleName = roleName;
        this.type = type;
    }

    /**
     * itemusername comes before itemtime here, while the fields are declared the other way round.
     * Swapping them at a call site still compiles but mixes up the values.
     */
    public LocationRole(String name, String roleName,String id,DoctorDetailBaseActivity.DetailType type,String itemusername,String itemtime,String yfcs,String sycs)
    {
        this.id = id;
        this.name = name;
        this.roleName = roleName;
        this.type = type;
        this.itemtime = itemtime;
        this.itemusername = itemusername;
        this.yfcs = yfcs;
        this.sycs = sycs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public DoctorDetailBaseActivity.DetailType getType() {
        return type;
    }

    public void setType(DoctorDetailBaseActivity.DetailType type) {
        this.type = type;
    }
}
