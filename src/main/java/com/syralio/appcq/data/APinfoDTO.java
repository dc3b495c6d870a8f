/*
 * Holds the single ap string read from a JSON HTTP response.
 */
package com.syralio.appcq.data;

import com.syralio.appcq.api.JsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class APinfoDTO {
	public String ap;
}
