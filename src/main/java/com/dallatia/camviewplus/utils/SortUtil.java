/*
 * Returns a copy of a channel map keyed by integer, ordered by ascending key, by copying all
 * entries into a TreeMap that uses MapKeyComparator.
 */
package com.dallatia.camviewplus.utils;

import com.dallatia.camviewplus.model.data.RSChannel;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class SortUtil {

    /**
     * 使用 Map按key进行排序
     */
    public static Map<Integer, RSChannel> sortMapByKey(Map<Integer, RSChannel> map) {
        // A null or empty input returns null, not an empty map, so callers must check for null
        // before iterating.
        if (map == null || map.isEmpty()) {
            return null;
        }

        Map<Integer, RSChannel> sortMap = new TreeMap<>(new MapKeyComparator());

        sortMap.putAll(map);

        return sortMap;
    }

    /**
     * Plain ascending integer order: keys {3, 1, 2} are iterated as 1, 2, 3; a null key would
     * throw NullPointerException from compareTo.
     */
    public static class MapKeyComparator implements Comparator<Integer> {

        @Override
        public int compare(Integer key1, Integer key2) {

            return key1.compareTo(key2);
        }
    }
}
