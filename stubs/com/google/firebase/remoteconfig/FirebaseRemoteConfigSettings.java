package com.google.firebase.remoteconfig;

/**
 * Small working replacement for Firebase Remote Config's settings (not served here). With no
 * Firebase project here, developer mode changes nothing, so the settings hold no state.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
