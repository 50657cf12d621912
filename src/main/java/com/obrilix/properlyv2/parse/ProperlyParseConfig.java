package com.obrilix.properlyv2.parse;

import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.obrilix.properlyv2.model.data.Partner;
import com.obrilix.properlyv2.model.data.TextOnlyTemplateData;
import com.parse.ParseConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote configuration served as the Parse Config. The first getInstance starts a fetch in the
 * background; every getter reads the last fetched config (kept by Parse across starts) and falls
 * back to a default when the key is missing.
 */
public class ProperlyParseConfig {

    public static final String BLOCKING_UPDATE_SCREEN = "blockingUpdateScreen";
    public static final String FEATURE_PUBLISHED_CHECKLIST_LIBRARY = "publishedChecklistLibrary";
    public static final String FRE_URL_CHECKLIST_LIBRARY = "checklistLibrary";

    private static ProperlyParseConfig sInstance;

    public static ProperlyParseConfig getInstance() {
        if (sInstance == null) {
            sInstance = new ProperlyParseConfig();
            // Parse keeps the fetched config, and getCurrentConfig returns it from then on.
            ParseConfig.getInBackground();
        }
        return sInstance;
    }

    private ParseConfig config() {
        return ParseConfig.getCurrentConfig();
    }

    /**
     * A page of the web app of the current build, used when the config has no URL under key.
     */
    private String getUrl(String key, String path) {
        return config().getString(key, ProperlyHelper.getWebAppBaseURL() + path);
    }

    private Object getMapValue(String mapKey, String key) {
        Map<String, Object> map = config().getMap(mapKey);
        return map != null && key != null ? map.get(key) : null;
    }

    private <T> ArrayList<T> getArrayList(String key, List<T> defaultValue) {
        List<T> list = config().getList(key);
        return new ArrayList<>(list != null ? list : defaultValue);
    }

    public String getBlockingTitle() {
        return config().getString("blockingUpdateTitle", "");
    }

    public String getBlockingDesc() {
        return config().getString("blockingUpdateDescription", "");
    }

    /**
     * The lowest app version the feature needs, or null when none is set.
     */
    public String getFeatureVersionRequirement(String feature) {
        Object version = getMapValue("featureVersionRequirements", feature);
        return version != null ? version.toString() : null;
    }

    public boolean isFeatureEnabled(String feature) {
        return Boolean.TRUE.equals(getMapValue("features", feature));
    }

    public boolean isCarouselFeatureFlagEnabled() {
        return config().getBoolean("carouselFeatureFlag", false);
    }

    public boolean isSharedPropertyEnabled() {
        return config().getBoolean("sharedPropertyEnabled", false);
    }

    public boolean isSuggestedCleanersEnabled() {
        return config().getBoolean("suggestedCleanersEnabled", false);
    }

    public boolean isSuggestedCleanersHourlyRateEnabled() {
        return config().getBoolean("suggestedCleanersHourlyRateEnabled", false);
    }

    public ArrayList<String> getSuggestedCleanerCountries() {
        return getArrayList("suggestedCleanerCountries", new ArrayList<>());
    }

    public boolean isArchivalImageFetchFeatureEnabled() {
        return config().getBoolean("archivalImageFetchFeature", false);
    }

    /**
     * ISO-8601 instant: verification pictures started before it load from the archive. Null when
     * not set.
     */
    public String cloudFrontImageLoaderFeatureDate() {
        return config().getString("cloudFrontImageLoaderFeatureDate", null);
    }

    public String getTermsOfServiceUrl() {
        return getUrl("termsOfServiceUrl", "/terms");
    }

    public String getPrivacyPolicyUrl() {
        return getUrl("privacyPolicyUrl", "/privacy");
    }

    public String getTutorialUrl() {
        return getUrl("tutorialUrl", "/tutorials");
    }

    public String getHostHelpUrl() {
        return getUrl("hostHelpUrl", "/help/host");
    }

    public String getCleanerHelpUrl() {
        return getUrl("cleanerHelpUrl", "/help/cleaner");
    }

    public String getMPSatisfactionGuaranteeUrl() {
        return getUrl("mpSatisfactionGuaranteeUrl", "/satisfaction-guarantee");
    }

    public String getMarketplaceAddendumUrl() {
        return getUrl("marketplaceAddendumUrl", "/marketplace-addendum");
    }

    public String getRirTermsOfService() {
        return getUrl("rirTermsOfService", "/ri-terms");
    }

    /**
     * The connect URLs carry a "<session_token>" placeholder that the callers fill in.
     */
    public String getStripeCleanerConnectUrl() {
        return getUrl("stripeCleanerConnectUrl", "/stripe/connect/cleaner?sessionToken=<session_token>");
    }

    public String getStripeHostConnectUrl() {
        return getUrl("stripeHostConnectUrl", "/stripe/connect/host?sessionToken=<session_token>");
    }

    public String getAccountConnectionUrl() {
        return getUrl("accountConnectionUrl", "/connected-accounts?sessionToken=<session_token>");
    }

    public String getOnboardingAccountConnectionUrl() {
        return getUrl("onboardingAccountConnectionUrl", "/onboarding/connected-accounts?sessionToken=<session_token>");
    }

    public String getReferralFallbackURLHost() {
        return getUrl("referralFallbackUrlHost", "/signup");
    }

    public String getReferralFallbackURLCleaner() {
        return getUrl("referralFallbackUrlCleaner", "/signup");
    }

    public String getFRELink(String key) {
        Object link = getMapValue("freLinks", key);
        return link != null ? link.toString() : getHostHelpUrl();
    }

    public String getGoogleServerApiKey() {
        return config().getString("googleServerApiKey", "");
    }

    /**
     * Endpoint that answers the device's country as JSON with a "country_code" field.
     */
    public String getTelizeEndpoint() {
        return config().getString("telizeEndpoint", "https://geoip.example/geoip");
    }

    /**
     * A new map on every call, so callers may add headers to it.
     */
    public HashMap<String, String> getTelizeHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        Map<String, Object> configured = config().getMap("telizeHeaders");
        if (configured != null) {
            for (Map.Entry<String, Object> entry : configured.entrySet()) {
                headers.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return headers;
    }

    /**
     * normalInterval and endInterval in seconds, endIntervalPercentage as the share of done tasks
     * from which endInterval applies. Null when not set, which turns polling off.
     */
    public HashMap<String, Double> getCleanerPollingSettings() {
        Map<String, Object> configured = config().getMap("cleanerPollingSettings");
        if (configured == null) {
            return null;
        }
        HashMap<String, Double> settings = new HashMap<>();
        for (Map.Entry<String, Object> entry : configured.entrySet()) {
            if (entry.getValue() instanceof Number) {
                settings.put(entry.getKey(), ((Number) entry.getValue()).doubleValue());
            }
        }
        return settings;
    }

    public ArrayList<String> getBadgeOrder() {
        return getArrayList("badgeOrder", Arrays.asList("properly101", "checklistchampion", "experienced", "punctuality", "fastresponder", "loved"));
    }

    /**
     * The onboarding checklists ("title" and "jobIds") for a language, or null when that language
     * has none.
     */
    public HashMap<String, Object> getOnboardingChecklists(String language) {
        Object checklists = getMapValue("onboardingChecklists", language);
        return checklists instanceof Map ? new HashMap<>((Map<String, Object>) checklists) : null;
    }

    public HashMap<String, Object> getDefaultOnboardingChecklists() {
        return getOnboardingChecklists("default");
    }

    /**
     * Null when the country has no limit.
     */
    public Number getOfferedPriceLimitByCountryCode(String countryCode) {
        Object limit = getMapValue("offeredPriceLimits", countryCode);
        return limit instanceof Number ? (Number) limit : null;
    }

    /**
     * The partner whose "id" is partnerId, or null.
     */
    public Partner getPartner(String partnerId) {
        for (Object partner : getArrayList("partners", new ArrayList<>())) {
            if (partner instanceof Map && partnerId != null && partnerId.equals(((Map) partner).get("id"))) {
                return new Partner(new HashMap((Map) partner));
            }
        }
        return null;
    }

    /**
     * One single-entry map per service: id to label.
     */
    public ArrayList<HashMap<String, String>> getServices() {
        ArrayList<HashMap<String, String>> services = new ArrayList<>();
        for (Object service : getArrayList("services", new ArrayList<>())) {
            if (service instanceof Map) {
                services.add(new HashMap<>((Map<String, String>) service));
            }
        }
        return services;
    }

    /**
     * Fresh objects on every call, each with a "title" and its "tasks" texts.
     */
    public ArrayList<TextOnlyTemplateData> getTextOnlyTemplates() {
        ArrayList<TextOnlyTemplateData> templates = new ArrayList<>();
        for (Object template : getArrayList("textOnlyTemplates", new ArrayList<>())) {
            if (template instanceof Map) {
                templates.add(new TextOnlyTemplateData(new HashMap((Map) template)));
            }
        }
        return templates;
    }
}
