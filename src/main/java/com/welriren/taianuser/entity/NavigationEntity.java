/*
 * Describes one item with a resource id, a title, a flag for showing the user picture and a
 * message count. Values are given through the constructor and can be changed later through
 * setters.
 */
package com.welriren.taianuser.entity;

public class NavigationEntity {
    /**
     * resource:资源Id
     * resourceTitle：资源标题
     */
    private int resource;
    private String resourceTitle;
    private boolean isShowUserPic;
    private int messageCount = 0;//消息数

    /**
     * isShowUserPic is not a parameter, so it stays false until setShowUserPic is called. The
     * messageCount passed here replaces the field's initial 0.
     */
    public NavigationEntity(int resource, String resourceTitle, int messageCount) {
        this.resource = resource;
        this.resourceTitle = resourceTitle;
        this.messageCount = messageCount;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public void setResourceTitle(String resourceTitle) {
        this.resourceTitle = resourceTitle;
    }

    public boolean isShowUserPic() {
        return isShowUserPic;
    }

    public void setShowUserPic(boolean isShowUserPic) {
        this.isShowUserPic = isShowUserPic;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageNumber) {
        this.messageCount = messageNumber;
    }

    public int getResource() {
        return resource;
    }

    public String getResourceTitle() {
        return resourceTitle;
    }

}
