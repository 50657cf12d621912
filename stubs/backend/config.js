// Backend stand-in: the Parse Config (remote settings) seeded at start, under the keys
// parse/ProperlyParseConfig reads. Linked web pages are the stand-in's own /pages/<name>; services
// that can't be had get no key; settings left out fall back to the app's defaults.
// This machine has no real location: the country that /pages/ip-location reports for the caller's IP
// (ISO 3166 alpha-2) is the stand-in's setting COUNTRY_CODE.
const country = process.env.COUNTRY_CODE || 'US';
module.exports = url => {
  const page = name => `${url}/pages/${name}`;
  return {
    accountConnectionUrl: page('connected-accounts?sessionToken=<session_token>'),
    onboardingAccountConnectionUrl: page('onboarding-connected-accounts?sessionToken=<session_token>'),
    cleanerHelpUrl: page('help-cleaner'), hostHelpUrl: page('help-host'), tutorialUrl: page('tutorials'),
    privacyPolicyUrl: page('privacy'), termsOfServiceUrl: page('terms'), mpSatisfactionGuaranteeUrl: page('satisfaction-guarantee'),
    marketplaceAddendumUrl: page('marketplace-addendum'), rirTermsOfService: page('ri-terms'),
    stripeCleanerConnectUrl: page('stripe-connect-cleaner?sessionToken=<session_token>'),
    stripeHostConnectUrl: page('stripe-connect-host?sessionToken=<session_token>'),
    referralFallbackUrlCleaner: page('signup'), referralFallbackUrlHost: page('signup'),
    freLinks: { checklistLibrary: page('fre-checklist-library') }, telizeEndpoint: page('ip-location'), googleServerApiKey: '',
    features: { publishedChecklistLibrary: true }, carouselFeatureFlag: false, sharedPropertyEnabled: false,
    suggestedCleanersEnabled: true, suggestedCleanersHourlyRateEnabled: true, archivalImageFetchFeature: false,
    suggestedCleanerCountries: [country],
    // the services a cleaner can offer on the profile: one { id: label } entry each
    services: [{ cleaning: 'Cleaning' }, { laundry: 'Laundry' }, { restocking: 'Restocking' }, { inspection: 'Inspection' }],
  };
};
module.exports.country = country;
