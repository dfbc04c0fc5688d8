// Plain stand-in for the host's MultiMap.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  /**
   * Keys keep insertion order here because a LinkedHashMap backs every instance, while IntelliJ's
   * plain MultiMap uses a HashMap.
   */
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();
  private final boolean mySets;

  public MultiMap() {
    this(false);
  }

  private MultiMap(boolean sets) {
    mySets = sets;
  }

  public static <K, V> MultiMap<K, V> createSet() {
    return new MultiMap<>(true);
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> mySets ? new LinkedHashSet<>() : new ArrayList<>()).add(value);
  }

  public Collection<V> get(K key) {
    Collection<V> values = myMap.get(key);
    return values == null ? Collections.emptyList() : values;
  }

  public Set<K> keySet() {
    return myMap.keySet();
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return myMap.entrySet();
  }

  public Collection<? extends V> values() {
    Collection<V> result = new ArrayList<>();
    for (Collection<V> values : myMap.values()) result.addAll(values);
    return result;
  }
}
