/*
 * Personal-info response nested three levels deep: the envelope's data is a DataBean, and its user
 * is a UserBean holding the profile fields. Reaching any profile value means calling
 * getData().getUser() first, and each step returns null when the matching key was absent. The
 * profile keeps identity, card and type values as strings, and two doctor counts as ints.
 */
package com.welriren.taianuser.entity;

/**
 * 个人信息
 */
public class UserInfoEntity {
    private String result;
    private DataBean data;
    private String content;

    public String getResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public String getContent() {
        return content;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private String user_picture;
            private String sex;
            private String age;
            private String user_ybcard;
            private String user_mbcard;
            private String idcard;
            private String user_YBTypeString;
            /**
             * The doctor counts are primitive ints, so a missing key reads as 0 rather than null,
             * unlike the string fields above them.
             */
            private int alreadyDoctor;
            private int allDoctor;

            public String getUser_picture() {
                return user_picture;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getUser_ybcard() {
                return user_ybcard;
            }

            public String getUser_mbcard() {
                return user_mbcard;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getUser_YBTypeString() {
                return user_YBTypeString;
            }

            public int getAlreadyDoctor() {
                return alreadyDoctor;
            }

            public int getAllDoctor() {
                return allDoctor;
            }
        }
    }
}
