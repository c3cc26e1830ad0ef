package com.raldetia.im.common.message.expand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片展现类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IMImageType {

	/**
	 * 默认图片类型
	 */
	int DEFAULT = 0;

	/**
	 * Gif图片类型
	 */
	int GIF = 1;
}
