// Stand-in for play-services-base's com.google.android.gms.common.internal.ApiExceptionUtil
// (play-services-base is not in the build; play-services-basement, which is, holds ApiException
// and Status): turns a failed Status into the ApiException a Task fails with.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {

    public static ApiException fromStatus(Status status) {
        return new ApiException(status);
    }
}
