/*
 * Wraps the login reply: a code, a message and a Data object with the user plus a shop id, role
 * name and shop name.
 */
package com.free.commonlibrary.entity;

/**
 * Reply of the app login: the user and the shop and role he logs in with.
 */
public class UserInfoEntity {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * shopId, roleName and shopName sit beside userInfo here, and UserInfo has setters for the
     * same three fields.
     */
    public static class Data {
        private UserInfo userInfo;
        private String shopId;
        private String roleName;
        private String shopName;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public String getShopId() {
            return shopId;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getShopName() {
            return shopName;
        }
    }
}
