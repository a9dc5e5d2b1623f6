/*
 * Callback through which TestNetPresenter hands the parsed TestResponse back to its activity.
 */
package com.ixvera.backduofen.presenter;

import com.ixvera.backduofen.bean.TestResponse;

public interface ITestNetView {

    /**
     * 测试接口
     * @param response 返回参数
     */
    void testNetCallBack(TestResponse response);
}
