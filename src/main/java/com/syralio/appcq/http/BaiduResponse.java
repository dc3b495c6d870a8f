package com.syralio.appcq.http;

/**
 * Holds a raw response text as http.JsonResponseParser hands it back.
 */
public class BaiduResponse {
    private String test;

    public String getTest() {
        return test;
    }

    public void setTest(String test) {
        this.test = test;
    }
}
