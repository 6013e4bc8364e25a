package com.bribelor.ttqg.base.oss.bean;

import com.bribelor.ttqg.base.net.bean.CommonBaseBean;

/**
 * STS policy for uploading to OSS.
 */
public class OssPolicySTS extends CommonBaseBean {
    private Policy policy;

    public Policy getPolicy() {
        return policy;
    }
}
