// Stand-in for the Pangle (openadsdk) ad SDK's TTAdConfig: only the members this app calls.
package com.bytedance.sdk.openadsdk;

/** Ad service settings, built with {@link Builder}. */
public final class TTAdConfig {

    private final String mAppId;
    private final String mAppName;
    private final boolean mUseTextureView;
    private final int mTitleBarTheme;
    private final boolean mAllowShowNotify;
    private final boolean mAllowShowPageWhenScreenLock;
    private final boolean mDebug;
    private final int[] mDirectDownloadNetworkType;
    private final boolean mSupportMultiProcess;
    private final String[] mNeedClearTaskReset;
    private final String mData;

    private TTAdConfig(Builder b) {
        mAppId = b.appId;
        mAppName = b.appName;
        mUseTextureView = b.useTextureView;
        mTitleBarTheme = b.titleBarTheme;
        mAllowShowNotify = b.allowShowNotify;
        mAllowShowPageWhenScreenLock = b.allowShowPageWhenScreenLock;
        mDebug = b.debug;
        mDirectDownloadNetworkType = b.directDownloadNetworkType;
        mSupportMultiProcess = b.supportMultiProcess;
        mNeedClearTaskReset = b.needClearTaskReset;
        mData = b.data;
    }

    /**
     * Only the app id can be read back in this stub; the other settings are stored but never read.
     * The real TTAdConfig has getters for them.
     */
    public String getAppId() {
        return mAppId;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private boolean useTextureView;
        private int titleBarTheme;
        private boolean allowShowNotify = true;
        private boolean allowShowPageWhenScreenLock;
        private boolean debug;
        private int[] directDownloadNetworkType = new int[0];
        private boolean supportMultiProcess;
        private String[] needClearTaskReset = new String[0];
        private String data;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            this.titleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            this.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types == null ? new int[0] : types.clone();
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            this.needClearTaskReset = activities == null ? new String[0] : activities.clone();
            return this;
        }

        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
