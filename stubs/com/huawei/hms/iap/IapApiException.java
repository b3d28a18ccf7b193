// Stand-in for a failed Huawei In-App Purchases call, with its status.
package com.huawei.hms.iap;

import com.huawei.hms.support.api.client.Status;

public class IapApiException extends Exception {
    private final Status status;

    public IapApiException(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
