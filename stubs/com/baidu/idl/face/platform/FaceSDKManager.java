// Stand-in for the Baidu face liveness SDK (com.baidu.idl.face.platform), not served: a plain device stand-in.
package com.baidu.idl.face.platform;

import android.content.Context;

/**
 * Entry point of the face SDK: keeps the licence and the {@link FaceConfig}, and hands out
 * liveness strategies. There is no face engine here, so every strategy reports that detection is
 * not available.
 */
public class FaceSDKManager {

    private static volatile FaceSDKManager sInstance;

    private Context mContext;
    private String mLicenseId;
    private String mLicenseFileName;
    private FaceConfig mFaceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        if (sInstance == null) {
            synchronized (FaceSDKManager.class) {
                if (sInstance == null) {
                    sInstance = new FaceSDKManager();
                }
            }
        }
        return sInstance;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        mContext = context == null ? null : context.getApplicationContext();
        mLicenseId = licenseId;
        mLicenseFileName = licenseFileName;
    }

    public boolean isInitialized() {
        return mContext != null;
    }

    public String getLicenseId() {
        return mLicenseId;
    }

    public String getLicenseFileName() {
        return mLicenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig == null ? new FaceConfig() : faceConfig;
    }

    public ILivenessStrategy getLivenessStrategyModule() {
        return new UnavailableLivenessStrategy();
    }
}
