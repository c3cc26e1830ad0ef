package com.raldetia.im.net;

import com.raldetia.im.sdk.ExternalIPInfo;
import com.raldetia.im.sdk.IMUser;

import java.util.List;

/**
 * 类说明：IM网络接口，用于IM框架从网络获取数据
 */

public interface IIMNet {


	/**
	 * Result callback: success carries typed data, failure only an error text.
	 */
	interface Listener<T> {
		void onSuccess(T data);

		void onError(String errorMsg);
	}

	/**
	 * 获取群 多人消息的 成员IMUser信息
	 *
	 * @param groupId  群id
	 * @param listener 数据回调
	 */
	void getGroupMember(String groupId, Listener<List<IMUser>> listener);

	/**
	 * 获取外网的地址信息
	 *
	 * @param listener 数据回调
	 */
	void getExternalIP(Listener<ExternalIPInfo> listener);

	/**
	 * 请求联系人公钥
	 *
	 * @param linkManId 联系人id
	 * @param listener  数据回调
	 */
	void getPubKey(String linkManId, Listener<String> listener);

}
