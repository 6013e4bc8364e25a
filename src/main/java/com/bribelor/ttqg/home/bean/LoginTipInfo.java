/*
 * Just the two strings that the dialog shows, exposed through getters with no setters.
 */
package com.bribelor.ttqg.home.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * Text of the login tip dialog.
 */
public class LoginTipInfo extends CommonBaseBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
