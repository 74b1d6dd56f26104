package unnamed;

import java.util.LinkedHashMap;

public final class fh1 {
    /** A map of the pairs in the order given; a later pair replaces an earlier key's value. */
    @SafeVarargs
    public static <K, V> LinkedHashMap<K, V> B(gr1<K, V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        for (gr1<K, V> pair : pairs) {
            map.put(pair.a, pair.b);
        }
        return map;
    }
}
