package net.aihelp.config;

/** Stand-in for the AIHelp support SDK's user info. */
public class UserConfig {
    private String userId;
    private String userName;

    @Override
    public String toString() {
        return "userId=" + userId + " userName=" + userName;
    }

    public static class Builder {
        private final UserConfig config = new UserConfig();

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setUserName(String userName) {
            config.userName = userName;
            return this;
        }

        public UserConfig build() {
            return config;
        }
    }
}
