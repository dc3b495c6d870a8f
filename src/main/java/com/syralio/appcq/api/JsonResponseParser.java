package com.syralio.appcq.api;

import com.alibaba.fastjson.JSON;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * Turns the JSON reply into the type the request asked for (ResultDTO, APinfoDTO, AuthType or a list of
 * them). A nested JSON object or array read into a String field is kept as its JSON text.
 */
public class JsonResponseParser implements ResponseParser {

    /**
     * HTTP errors are already raised by xUtils before this point, so nothing is checked here.
     */
    @Override
    public void checkResponse(UriRequest request) throws Throwable {

    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        return JSON.parseObject(result, resultType);
    }
}
