/*
 * Builds a request to the annotated host and path whose public fields supply the parameters; the
 * constructor seeds bb with two strings so the list-valued field is never empty.
 */
package com.syralio.appcq.http;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpRequest;

@HttpRequest(host = "https://www.baidu.com", path = "s")
public class BaiduParams extends RequestParams {
    public String wd;

    // 检测某个key被提交的时候是否是多个值.
    public int[] aa = new int[]{1, 2, 4};

    // 检测某个value(对象为Collection或Object[])被迭代提交的时候, 元素类型是否是String 或 File.
    public List<String> bb = new ArrayList<>();

    public BaiduParams() {
        bb.add("a");
        bb.add("c");
    }
}
