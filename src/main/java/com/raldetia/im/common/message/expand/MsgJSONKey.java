/*
 * Holds the JSON key strings used by message bodies, declared in a source-retained annotation that
 * serves only as a container for constants. Each value is the literal key written into JSON, so
 * changing a value changes what is emitted, not just a name. Several constants share one string,
 * so they cannot both appear in the same JSON object with different meanings.
 */
package com.raldetia.im.common.message.expand;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此类用于描述消息json对象的key
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MsgJSONKey {
	/**
	 * ----------------------------------消息方面公用------------------------------------
	 */
	String CONTENT_TYPE = "contentType";

	/**
	 * The key is uppercase, matching the constant name.
	 */
	String MD5 = "MD5";

	String MSG_TEA_KEY = "teaKey";

	String CONTENT = "content";

	String ID = "id";
	String NAME = "name";
	String ICON = "icon";
	String VISIT_CARD_KEY = "visitCardKey";

	/**
	 * Its value is uppercase, unlike LOCAL_ENCRYPT_URL's camel-case "localEncryptUrl", so the two
	 * paths use differently styled keys.
	 */
	String LOCAL_URL = "LOCAL_URL";
	String LOCAL_ENCRYPT_URL = "localEncryptUrl";
	String LOCAL_SRC_URL = "LOCAL_SRC_URL";

	String EXPR_TYPE = "exprType";
	String EXPRE_PACKAGE_NAME = "exprePackageName";
	String DESCRIBE = "describe";

	//IMVoiceMsgBody
	String DURATION = "duration";

	String CONTENT_ID = "contentId";
	String THUMB_URL = "thumbUrl";
	String THUMB_DATA = "thumbData";
	String FILE_SURFFIX = "extension"; // 扩展名
	String FILE_LENGTH = "fileLength"; // 文件大小
	/**
	 * Same string "type" as CHANNEL_OPERATION_NOTIFY_TYPE and CHANNEL_NOTIFY_TYPE.
	 */
	String FILE_TYPE = "type"; // 文件类型
	// 图片特有属性
	String IMAGE_TYPE = "imageType"; // 图片类型
	String IMAGE_WIDTH = "width"; // 图片的宽
	String IMAGE_HEIGHT = "height"; // 图片的高
	String IMAGE_LENGTH = "length"; // 图片的大小
	String LOCAL_THUMB_URL = "localThumbUrl"; // 本地缩略图；明文
	String LOCAL_ENCRYPT_THUMB_URL = "localEncryptThumbUrl"; // 本地缩略图；密文
	// 语音特有属性
	String FILE_ENCRYPT_TYPE = "fileEncryptType"; // 文件加密类型

	String FILE_URL = "fileURL";
	String FILE_NAME = "fileName";//文件名

	/**
	 * ----------------------------------频道接口------------------------------------
	 */
	String LOGIC_TYPE = "logicType";
	String FIELD = "field";

	// -----------------通知消息-----------------

	// 频道运营信息通知
	String CHANNEL_OPERATION_NOTIFY_TYPE = "type";
	/**
	 * Same string as CONTENT, so a channel operation notice puts its text under the common content
	 * key.
	 */
	String CHANNEL_OPERATION_NOTIFY_CONTENT = "content";
	// 频道操作信息通知

	String CHANNEL_NOTIFY_TYPE = "type";
	/**
	 * Unlike the operation notice, this one uses "text" rather than "content".
	 */
	String CHANNEL_NOTIFY_CONTENT = "text";
	String CHANNEL_NOTIFY_OPEUSER = "oprUserId";
	String CHANNEL_NOTIFY_MNPLEDUSER = "mnpledUserId";
	/**
	 * 频道相关 end
	 */

	/**
	 * ----------------------------------视频缩略图------------------------------------
	 */
	String VIDEO_THUMB_WIDTH = "videoThumbWidth";
	String VIDEO_THUMB_HEIGHT = "videoThumbHeight";
	// ------------------地理位置--------------------
	String LON = "lon";
	String LAT = "lat";
	String GENDER = "gender";

	/**
	 * ----------------------------------音视频通话------------------------------------
	 */
	String CALL_TYPE = "callType";
	String CALL_STATUS = "callStatus";
}
