/*
 * With Gson's default field naming each field takes the JSON key of the same name, and each getter
 * returns its field unchanged, so nothing here checks or fills in a value; a key spelled
 * differently in the file leaves its field null.
 */
package com.ralviria.lyricalvideomaker.videomaker.bdshdhdss;

import java.util.List;

/**
 * The app's settings (the remote-config model), read from assets/app_settings.json with Gson.
 * Every field may be missing from the file and is then null; callers supply their defaults.
 * Java getters, because callers use both the property form and getX().
 */
public final class AppDetailsModel {
    private List<AiImageToolsModel> aiImageTools;
    /**
     * The quotas are boxed Integer, not int, so an absent key reads as null rather than 0;
     * unboxing one without a null check throws NullPointerException.
     */
    private Integer imageGenerateQuota;
    private Integer bgRemoveQuota;
    private Integer clothChangeQuota;
    private Integer galbeRioQuota;
    private Integer professionalQuota;
    private Integer apiLoopMaxCount;
    /**
     * Long rather than long, so a missing delay is null like the counts.
     */
    private Long apiLoopDelayMillis;
    private String updateAppLink;
    private Integer appVersion;
    private String unityGameId;
    /**
     * Boolean rather than boolean for the same reason: a missing flag is null, neither true nor
     * false.
     */
    private Boolean isSubscriptionOn;
    private Boolean isReviewOn;
    private String privacyLink;
    private String termsLink;
    /**
     * An absent list is null, not empty, so callers must null-check it before iterating.
     */
    private List<String> firstCert;
    private List<String> firstPinList;
    private List<String> secondKiList;
    private String appsFlyerId;

    public List<AiImageToolsModel> getAiImageTools() { return aiImageTools; }
    public Integer getImageGenerateQuota() { return imageGenerateQuota; }
    public Integer getBgRemoveQuota() { return bgRemoveQuota; }
    public Integer getClothChangeQuota() { return clothChangeQuota; }
    public Integer getGalbeRioQuota() { return galbeRioQuota; }
    public Integer getProfessionalQuota() { return professionalQuota; }
    public Integer getApiLoopMaxCount() { return apiLoopMaxCount; }
    public Long getApiLoopDelayMillis() { return apiLoopDelayMillis; }
    public String getUpdateAppLink() { return updateAppLink; }
    public Integer getAppVersion() { return appVersion; }
    public String getUnityGameId() { return unityGameId; }
    public Boolean getIsSubscriptionOn() { return isSubscriptionOn; }
    public Boolean getIsReviewOn() { return isReviewOn; }
    public String getPrivacyLink() { return privacyLink; }
    public String getTermsLink() { return termsLink; }
    public List<String> getFirstCert() { return firstCert; }
    public List<String> getFirstPinList() { return firstPinList; }
    public List<String> getSecondKiList() { return secondKiList; }
    public String getAppsFlyerId() { return appsFlyerId; }
}
