// Stand-in for Huawei Mobile Services' success listener of a task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
