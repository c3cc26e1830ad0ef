/*
 * Contract through which a module is told of each Net state change.
 */
package com.raldetia.statistics.net;

import com.raldetia.statistics.bean.Net;

/**
 * 网络监听，其他模块如果也需要网络监听直接实现该接口即可
 *
 */
public interface IStatiNetwork {

    void onNetChanged(Net net);
}
