package app.net;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {

    /**
     * The single instance is created on first access to SingletonHolder.
     */
    public static class SingletonHolder {
        public static final ParamStore instance = new ParamStore();
    }

    public final Map<String, Object> params = new HashMap<>();

    private ParamStore(){}
}
