/*
 * One user row in a list: ids, name, avatar, a chat account id, a shop-id string, and the user's
 * diseases and packages. It carries the same two list types as UserDetail but no contact or
 * identity fields.
 */
package com.qualafen.greencube.entity;

import java.util.List;

public class UserList {
    private String userId;//用户ID
    private String userName;//用户名
    private String userPicture;//头像
    private String huanXin;//环信ID
    /**
     * Held as one String. Nothing here splits it, so a caller that needs separate ids must parse
     * it.
     */
    private String shopIds;
    /**
     * Null until set, as with userMeals below.
     */
    private List<UserDiseases> userDiseases;//疾病
    private List<UserMeal> userMeals;//套餐

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getHuanXin() {
        return huanXin;
    }

    public void setHuanXin(String huanXin) {
        this.huanXin = huanXin;
    }

    public String getShopIds() {
        return shopIds;
    }

    public void setShopIds(String shopIds) {
        this.shopIds = shopIds;
    }

    public List<UserDiseases> getUserDiseases() {
        return userDiseases;
    }

    public void setUserDiseases(List<UserDiseases> userDiseases) {
        this.userDiseases = userDiseases;
    }

    public List<UserMeal> getUserMeals() {
        return userMeals;
    }

    public void setUserMeals(List<UserMeal> userMeals) {
        this.userMeals = userMeals;
    }
}
