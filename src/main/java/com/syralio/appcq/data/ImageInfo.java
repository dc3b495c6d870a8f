/*
 * Describes an image by type, local path and resource id, where resourceId starts at -1.
 */
package com.syralio.appcq.data;

import java.io.Serializable;

public class ImageInfo implements Serializable {
	public int type;// 1 图片 2 网络下载
	public String localPath;
	public int resourceId = -1;
}
