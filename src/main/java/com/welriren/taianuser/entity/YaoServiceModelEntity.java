/*
 * Response envelope pairing result and content strings with a list of YaoServiceModel entries,
 * exposed through getters only.
 */
package com.welriren.taianuser.entity;

import java.util.List;

public class YaoServiceModelEntity {
    private String result;
    private List<YaoServiceModel> data;
    private String content;

    public String getResult() {
        return result;
    }

    public List<YaoServiceModel> getData() {
        return data;
    }

    public String getContent() {
        return content;
    }
}
