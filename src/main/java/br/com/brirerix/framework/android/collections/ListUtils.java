/*
 * Callback interfaces plus loops that find the first list element matching a predicate or apply an
 * action to every element in list order.
 */
package br.com.brirerix.framework.android.collections;

import java.util.List;

public class ListUtils {
	
	public interface Predicate<T> {
		boolean isMatch(T item); 
	}
	
	public interface Action<T> {
		void doAction(T item);
	}
	
	/**
	 * Returns null when nothing matches, so a matching null element cannot be told apart from no
	 * match.
	 */
	public static <T> T find(List<T> list, Predicate<T> predicate) {
		for (T item : list) {
			if (predicate.isMatch(item))
				return item;
		}
		
		return null;
	}
	
	public static <T> void forEach(List<T> list, Action<T> action) {
		for (T item : list) {
			action.doAction(item);
		}
	}
}
