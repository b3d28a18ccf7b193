// Stand-in for Huawei Mobile Services' failure listener of a task.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
