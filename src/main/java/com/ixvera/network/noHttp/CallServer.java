package com.ixvera.network.noHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Keeps the running calls by sign (the activity or fragment that made them) so that a screen
 * that goes away can cancel its own requests.
 */
public class CallServer {
    private static final CallServer REQUEST = new CallServer();

    private final Map<Object, List<Call>> calls = new HashMap<>();

    public static CallServer getRequestInstance() {
        return REQUEST;
    }

    public synchronized void add(Object sign, Call call) {
        List<Call> list = calls.get(sign);
        if (list == null) {
            list = new ArrayList<>();
            calls.put(sign, list);
        }
        list.add(call);
    }

    public synchronized void remove(Object sign, Call call) {
        List<Call> list = calls.get(sign);
        if (list != null && list.remove(call) && list.isEmpty()) {
            calls.remove(sign);
        }
    }

    /**
     * Cancels every running call of the sign; their callbacks are not called.
     */
    public synchronized void cancelBySign(Object sign) {
        List<Call> list = calls.remove(sign);
        if (list != null) {
            for (Call call : list) {
                call.cancel();
            }
        }
    }
}
