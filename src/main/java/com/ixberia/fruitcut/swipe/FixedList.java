package com.ixberia.fruitcut.swipe;

import com.badlogic.gdx.utils.Array;

/** An ordered Array of fixed capacity: the newest item is at index 0. */
public class FixedList<T> extends Array<T> {

	public FixedList(int capacity, Class<T> type) {
		super(true, capacity, type);
	}

	/** Puts the item first; once the list is full the oldest, last item is dropped. */
	public void insert(T item) {
		if (size == items.length) {
			pop();
		}
		insert(0, item);
	}
}
