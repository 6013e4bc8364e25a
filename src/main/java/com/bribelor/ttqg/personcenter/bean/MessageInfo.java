package com.bribelor.ttqg.personcenter.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * One system or push message; extra holds a MessageInfo.Extra as JSON.
 */
public class MessageInfo extends CommonBaseBean {
    private String title;
    private String content;
    private String sendTime;
    private String url;
    private String extra;

    @Override
    public int getType_x() {
        return 4117;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getUrl() {
        return url;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Parsed from extra. Type 0 shows the message in a dialog.
     */
    public static class Extra {
        public int type;
        public String title;
        public String content;
        public String url;
    }
}
