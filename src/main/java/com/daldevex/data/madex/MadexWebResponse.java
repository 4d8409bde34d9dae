package com.daldevex.data.madex;

import java.util.Map;

/**
 * A web response in madex text whose entries hold whole objects, each in madex form under its
 * own key, as in "STATUS:TRUE;6151000001:{itemDescription:Rice;manufacturer:Acme;};".
 */
public class MadexWebResponse {

    private final Map<String, String> entries;

    public MadexWebResponse(String response) {
        this.entries = MadexParserUtils.stringToHashTable(response);
    }

    /**
     * Builds a new instance of type through its no-argument constructor and fills it from the
     * entry under key.
     *
     * @return the filled object, or null when there is no such entry or type cannot be created
     */
    public Object getObject(Class<?> type, String key) {
        String madex = entries.get(key);
        if (madex == null) {
            return null;
        }
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return new MadexObject(madex).mergeWith(constructor.newInstance());
        } catch (ReflectiveOperationException ex) {
            return null;
        }
    }
}
