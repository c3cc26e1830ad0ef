package com.raldetia.mosantim.widget.pickerview;

import java.util.List;

/**
 * WheelView 的数据：一个列表，每项按 toString() 显示
 */
public class ArrayWheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.size();
    }

    public T getItem(int index) {
        return items.get(index);
    }
}
