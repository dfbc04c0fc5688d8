// Plain stand-in for the host's ContainerUtil.
package com.intellij.util.containers;

import com.intellij.openapi.util.Condition;
import com.intellij.util.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ContainerUtil {
  public static <T> ArrayList<T> newArrayList(T... elements) {
    return new ArrayList<>(Arrays.asList(elements));
  }

  public static <T> HashSet<T> newHashSet(T... elements) {
    return new HashSet<>(Arrays.asList(elements));
  }

  public static <T> HashSet<T> newHashSet(Collection<? extends T> elements) {
    return new HashSet<>(elements);
  }

  public static <T> LinkedList<T> newLinkedList() {
    return new LinkedList<>();
  }

  public static <T> Set<T> set(T... elements) {
    return newHashSet(elements);
  }

  public static <T> boolean addIfNotNull(Collection<T> result, T element) {
    return element != null && result.add(element);
  }

  public static <T> List<T> filter(T[] array, Condition<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T t : array) {
      if (condition.value(t)) result.add(t);
    }
    return result;
  }

  public static <T> T getFirstItem(Collection<T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T, V> List<V> map(T[] array, Function<T, V> mapping) {
    return map(Arrays.asList(array), mapping);
  }

  public static <T, V> List<V> map(Collection<? extends T> collection, Function<T, V> mapping) {
    List<V> result = new ArrayList<>();
    for (T t : collection) result.add(mapping.fun(t));
    return result;
  }

  public static <T, V> V[] map(T[] array, Function<T, V> mapping, V[] emptyArray) {
    return map(Arrays.asList(array), mapping).toArray(emptyArray);
  }

  public static <T> List<T> reverse(List<T> list) {
    // Gives a reversed copy, unlike the platform, whose read-only reversed view follows later
    // changes.
    List<T> result = new ArrayList<>(list);
    Collections.reverse(result);
    return result;
  }
}
