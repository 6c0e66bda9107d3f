/*
 * Holds the settings a sender reads on each track call: a context, where to post, and three ids
 * copied into every event. The Builder fills one instance through chained calls, and any field
 * left unset stays null.
 */
package com.calrivik.log.builder;

import android.content.Context;

import com.calrivik.log.ebarton.BaseUrl;

public class GAConfiguration {
    /**
     * Optional; when null, the sender falls back to the application given to GASDKFactory.
     */
    private Context context;
    private BaseUrl baseUrl;
    private String projectId;
    private String clientId;
    private String gameId;

    public Context getContext() {
        return context;
    }

    public BaseUrl getBaseUrl() {
        return baseUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGameId() {
        return gameId;
    }

    public static final class Builder {
        /**
         * build returns this same instance every time, so a with call made after build also
         * changes every configuration already built from this builder.
         */
        private final GAConfiguration configuration = new GAConfiguration();

        public Builder withContext(Context context) {
            configuration.context = context;
            return this;
        }

        public Builder withBaseUrl(BaseUrl baseUrl) {
            configuration.baseUrl = baseUrl;
            return this;
        }

        public Builder withProjectId(String projectId) {
            configuration.projectId = projectId;
            return this;
        }

        public Builder withClientId(String clientId) {
            configuration.clientId = clientId;
            return this;
        }

        public Builder withGameId(String gameId) {
            configuration.gameId = gameId;
            return this;
        }

        public GAConfiguration build() {
            return configuration;
        }
    }
}
