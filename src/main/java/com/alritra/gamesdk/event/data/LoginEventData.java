/*
 * Plain holder for a login's SDK name and its extra string values.
 */
package com.alritra.gamesdk.event.data;

import java.util.Map;

public class LoginEventData {
    public static class Login {
        public String sdkName;
        public Map<String, String> extras;
    }
}
