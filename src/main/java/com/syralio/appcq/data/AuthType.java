/*
 * Carries one authorization type record parsed from a JSON response, with an open flag, extra text
 * and three time counters.
 */
package com.syralio.appcq.data;

import com.syralio.appcq.api.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

import java.io.Serializable;

@HttpResponse(parser = JsonResponseParser.class)
public class AuthType  implements Serializable {
     public String type;
     public boolean is_open;
     public String ext;
    /**
     * The boxed time counters start at zero, so a freshly built instance unboxes to 0 rather than
     * throwing on null.
     */
    public Long open_time=(long) 0;
    public Long free_time=(long) 0;
    //剩余通话时长
    public Long remain_free_time=(long) 0;
}
