/*
 * Declares the single action that starts the test request, implemented by TestNetPresenter.
 */
package com.ixvera.backduofen.presenter;

public interface ITestNetImpl {

    /**
     * 测试接口
     */
    void requestTest();
}
