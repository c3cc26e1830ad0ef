package com.raldetia.mosantim.module.base;

/**
 * V 层的基类
 */
public interface BaseView {
}
