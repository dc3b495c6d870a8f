/*
 * Response parser that skips all checks and never decodes the body: parse wraps the raw response
 * string in a BaiduResponse, or in a one-element list of it when the requested result class is
 * List.
 */
package com.syralio.appcq.http;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

public class JsonResponseParser implements ResponseParser {

    /**
     * 不检查响应
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    /**
     * 将原始字符串包装为BaiduResponse; resultClass为List时返回只含一个元素的列表.
     */
    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // The match is by identity with the List interface only, so a request for ArrayList or
        // another concrete list class takes the single-object branch.
        if (resultClass == List.class) {
            List<BaiduResponse> responseList = new ArrayList<>();
            BaiduResponse data = new BaiduResponse();
            data.setTest(result);
            responseList.add(data);
            return responseList;
        } else {
            BaiduResponse data = new BaiduResponse();
            data.setTest(result);
            return data;
        }
    }
}
