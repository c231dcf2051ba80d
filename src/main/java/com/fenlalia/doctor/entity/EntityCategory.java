/*
 * Reply type for patient groups: each DataBean carries an id, that group's disease entries and its
 * patients. AgeUserListBean mixes parsed server fields with transient client-side fields for chat
 * state and index letter. It orders patients by firstLetter with "#" last, so a list can be sorted
 * for an alphabetical index once every firstLetter is set. EntityDiseaseSelect and the search
 * screen reuse the same patient bean.
 */
package com.fenlalia.doctor.entity;

import com.free.commonlibrary.base.BaseResult;

import java.util.List;

/**
 * 按疾病分类的患者列表 (/dhc/age)
 */
public class EntityCategory extends BaseResult<List<EntityCategory.DataBean>> {

    public static class DataBean {
        private String id;
        /**
         * The field name must match the reply's key exactly, spelling included, or the list parses
         * as null.
         */
        private List<DiaeaseListBean> diaeaseList;
        private List<AgeUserListBean> ageUserList;

        public String getId() {
            return id;
        }

        public List<DiaeaseListBean> getDiaeaseList() {
            return diaeaseList;
        }

        public List<AgeUserListBean> getAgeUserList() {
            return ageUserList;
        }

        /**
         * Minimal disease entry, used both as a group's diseases and as a patient's dnList.
         */
        public static class DiaeaseListBean {
            private String id;
            private String disease_name;

            public String getId() {
                return id;
            }

            public String getDisease_name() {
                return disease_name;
            }
        }

        /**
         * 患者。未读数、最后消息、首字母等由客户端填写，按首字母排序，"#" 排在最后
         */
        public static class AgeUserListBean implements Comparable<AgeUserListBean> {
            private String user_HX;
            private String realname;
            private String user_id;
            private String user_picture;
            private String user_category;
            private String next_day;
            private List<DiaeaseListBean> dnList;
            /**
             * Transient keeps these out of serialization; Gson skips such fields by default. Each
             * one therefore keeps its Java default until client code sets it after parsing.
             */
            private transient int unreadMsgCount;
            private transient long msgTime;
            private transient String lastMsg;
            private transient boolean riskState;
            /**
             * Must be set on every item before sorting, because compareTo calls equals on it and a
             * null throws.
             */
            private transient String firstLetter;
            private transient String pinyin;

            public String getUser_HX() {
                return user_HX;
            }

            public String getRealname() {
                return realname;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getUser_picture() {
                return user_picture;
            }

            public String getUser_category() {
                return user_category;
            }

            public String getNext_day() {
                return next_day;
            }

            public List<DiaeaseListBean> getDnList() {
                return dnList;
            }

            public int getUnreadMsgCount() {
                return unreadMsgCount;
            }

            public void setUnreadMsgCount(int unreadMsgCount) {
                this.unreadMsgCount = unreadMsgCount;
            }

            public long getMsgTime() {
                return msgTime;
            }

            public void setMsgTime(long msgTime) {
                this.msgTime = msgTime;
            }

            public String getLastMsg() {
                return lastMsg;
            }

            public void setLastMsg(String lastMsg) {
                this.lastMsg = lastMsg;
            }

            public boolean isRiskState() {
                return riskState;
            }

            public String getFirstLetter() {
                return firstLetter;
            }

            public void setFirstLetter(String firstLetter) {
                this.firstLetter = firstLetter;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            /**
             * Same letter gives 0, so a stable sort such as Collections.sort keeps the incoming
             * order within a letter. "#" sorts after everything else, and other letters compare as
             * strings: B, #, A becomes A, B, #.
             */
            @Override
            public int compareTo(AgeUserListBean o) {
                if (firstLetter.equals(o.firstLetter)) {
                    return 0;
                } else if ("#".equals(firstLetter)) {
                    return 1;
                } else if ("#".equals(o.firstLetter)) {
                    return -1;
                }
                return firstLetter.compareTo(o.firstLetter);
            }
        }
    }
}
