/*
 * Holds a generic JSON result: a success flag, a string code with its text form, an error message
 * and a result payload as a string.
 */
package com.syralio.appcq.data;

import com.syralio.appcq.api.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ResultDTO {
	public String errorMsg;
	public String code;
	public String codeStr;
	public String result;
	public boolean success;
}
