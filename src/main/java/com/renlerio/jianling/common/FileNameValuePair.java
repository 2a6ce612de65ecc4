package com.renlerio.jianling.common;

import org.apache.http.message.BasicNameValuePair;

/**
 * 表单中的文件：name 为字段名，value 为本地文件路径，上传时以 multipart 发送
 */
public class FileNameValuePair extends BasicNameValuePair {

	public FileNameValuePair(String name, String filePath) {
		super(name, filePath);
	}
}
