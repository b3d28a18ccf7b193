/*
 * Two callbacks with no arguments; the caller decides which one to run.
 */
package com.huawei.hms.xiaowo;

/**
 * 支付环境检查的结果
 */
public interface CheckEnvListener {
    void onCheckSuccess();

    void onCheckFail();
}
