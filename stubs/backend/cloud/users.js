// Backend stand-in: accounts — sign-up, login checks, role, profile updates, phone verification.
const crypto = require('crypto');
const { M, fail, me, acl, clean, decode, findUser, syncProfile } = require('./util');

// The plan a new owner starts on (the app's "trial"); its length and monthly job allowance are the stand-in's.
const TRIAL_DAYS = 14, TRIAL_JOBS_MONTH = 10;
const OWNER_RIGHTS = Object.fromEntries(['admin', 'allRights', 'createProperties', 'seeAllProperties', 'sendJobs', 'doJob',
  'createChecklists', 'seePrice', 'seeProblems', 'seeCleanerNames', 'seeVerificationPhotos'].map(k => [k, true]));

// Every new user gets a public Profile, a Subscription on the trial plan and a personal owner role (its
// own id), with that role's team entry: the user is its owner, with every right.
Parse.Cloud.afterSave(Parse.User, async req => {
  const user = req.object;
  if (user.get('profile')) return;
  const profile = new Parse.Object('Profile', { user });
  const pacl = acl(user); pacl.setPublicReadAccess(true); profile.setACL(pacl);
  const subscription = new Parse.Object('Subscription', { user, jobsUsedMonth: 0, features: [], currentPlanId: 'trial',
    currentPlanTitle: 'Trial', expiration: new Date(Date.now() + TRIAL_DAYS * 864e5), allowedJobsMonth: TRIAL_JOBS_MONTH });
  subscription.setACL(acl(user));
  await Parse.Object.saveAll([profile, subscription], M);
  user.set({ profile, subscription, permissions: { defaultRole: user.id, personalRole: user.id }, actAsRole: [user.id],
    teams: { [user.id]: { ownerId: user.id, rights: OWNER_RIGHTS } } });
  await user.save(null, M);
  await syncProfile(user);
});

// Jobs used of the allowance: those the owner sent this month (UTC), as of each read.
Parse.Cloud.afterFind('Subscription', async req => {
  const month = new Date(); month.setUTCDate(1); month.setUTCHours(0, 0, 0, 0);
  for (const s of req.objects.filter(o => o.get('user'))) {
    s.set('jobsUsedMonth', await new Parse.Query('JobRequest').equalTo('host', s.get('user'))
      .greaterThanOrEqualTo('sentOn', month).count(M));
  }
  return req.objects;
});

async function signUp(p) {
  const email = (p.email || '').trim().toLowerCase();
  if (!email || !p.password) fail('MissingFields', 'E-mail and password are required');
  const fields = {
    firstName: p.firstName, lastName: p.lastName, email, username: email, password: p.password,
    language: p.language, signedUp: true, signedUpDate: new Date(), active: true,
  };
  if (p.number) Object.assign(fields, { phoneRegionalNumber: p.number, phoneCountryCode: p.countryCode || '', phone: `${p.countryCode || ''}${p.number}` });
  const taken = await findUser({ email });
  // An invited person (a user who hasn't signed up) finishes that account: the link names it, the form its e-mail.
  const invited = p.userId ? await new Parse.Query(Parse.User).get(p.userId, M).catch(() => undefined)
    : taken && !taken.get('signedUp') ? taken : undefined;
  if (taken && (!invited || taken.id !== invited.id)) fail('EmailNotUnique', 'An account with this e-mail already exists');
  if (invited) {
    if (invited.get('signedUp')) fail('EmailNotUnique', 'This account is already signed up');
    invited.set(clean(fields));
    await invited.save(null, M);
    await syncProfile(invited);
  } else {
    await new Parse.User({ ...clean(fields), role: p.role || 1, isHost: true, isCleaner: true, isStandaloneUser: true }).signUp(null);
  }
  return (await Parse.User.logIn(email, p.password)).getSessionToken();
}

async function logIn(username, password) {
  const user = await new Parse.Query(Parse.User).equalTo('username', (username || '').trim().toLowerCase()).first(M);
  if (!user) fail('UserNotFoundEmail', 'No account with this e-mail');
  if (!user.get('signedUp')) fail('UserNotSignedUp', 'This account has not finished signing up');
  if (user.get('active') === false) fail('UserNotActive', 'This account is not active');
  try {
    return (await Parse.User.logIn(user.get('username'), password)).getSessionToken();
  } catch (e) {
    fail('InvalidPassword', 'The password is not correct');
  }
}

async function resetFor(user, channel) {
  if (!user || !user.get('email')) fail('UserNotFoundEmail', 'No account with this e-mail');
  console.log(`password reset requested for ${user.get('email')} by ${channel}`);
  await Parse.User.requestPasswordReset(user.get('email'));
  return {};
}

Parse.Cloud.define('resetPassword', req => resetFor(me(req), req.params.type || 'email'));
Parse.Cloud.define('resetPasswordForUsername', async req =>
  resetFor(await findUser({ email: req.params.username || '' }), 'email'));

Parse.Cloud.define('signUpWithUserId', async req => ({ sessionToken: await signUp(req.params) }));

Parse.Cloud.define('toggleRole', async req => {
  const user = me(req), role = +req.params.role;
  if (role !== 1 && role !== 2) fail('InvalidRole', 'Unknown role');
  user.set('role', role);
  user.set(role === 2 ? 'isCleaner' : 'isHost', true);
  await user.save(null, M);
  return user.fetch(M);
});

const FIXED = ['username', 'password', 'role', 'isHost', 'isCleaner', 'signedUp', 'active', 'emailVerified', 'phoneVerified',
  'permissions', 'actAsRole', 'profile', 'subscription', 'authData', 'sessionToken', 'objectId', 'ACL', 'teams'];

Parse.Cloud.define('updateUser2', async req => {
  const user = me(req), p = req.params;
  for (const [k, v] of Object.entries(p)) {
    if (FIXED.includes(k)) continue;
    if (v !== null && v !== undefined) user.set(k, decode(v));
    else if (user.has(k)) user.unset(k);
  }
  if (p.email) {
    const email = p.email.trim().toLowerCase(), other = await findUser({ email });
    if (other && other.id !== user.id) fail('EmailNotUnique', 'An account with this e-mail already exists');
    user.set({ email, username: email });
  }
  if (p.phoneRegionalNumber !== undefined) {
    const phone = `${p.phoneCountryCode || user.get('phoneCountryCode') || ''}${p.phoneRegionalNumber}`;
    if (phone !== user.get('phone')) user.set('phoneVerified', false);
    user.set('phone', phone);
  }
  await user.save(null, M);
  await syncProfile(user);
  // with its profile, so the app's cached Profile (what its profile screens read) takes the change
  return new Parse.Query(Parse.User).include('profile').get(user.id, M);
});

// The code goes to the server log (the SMS service can't be had); only its redeeming verifies.
Parse.Cloud.define('requestPhoneVerificationCode', async req => {
  const user = me(req);
  if (!user.get('phone')) fail('PhoneMissing', 'No phone number to verify');
  const code = Array.from({ length: 4 }, () => 1 + crypto.randomInt(9)).join('');
  const v = new Parse.Object('PhoneVerification', { user, phone: user.get('phone'), code });
  v.setACL(new Parse.ACL());
  await v.save(null, M);
  console.log(`phone verification code for ${user.get('phone')}: ${code}`);
  return {};
});

Parse.Cloud.define('redeemPhoneVerificationCode', async req => {
  const user = me(req);
  const v = await new Parse.Query('PhoneVerification').equalTo('user', user).descending('createdAt').first(M);
  if (!v || v.get('code') !== String(req.params.code) || v.get('phone') !== user.get('phone')) {
    fail('InvalidVerificationCode', 'The verification code is not correct');
  }
  await v.destroy(M);
  user.set('phoneVerified', true);
  await user.save(null, M);
  return {};
});

const stamp = field => async req => {
  const user = me(req);
  user.set(field, new Date());
  await user.save(null, M);
  return {};
};
Parse.Cloud.define('hostFRESeen', stamp('hostFRESeen'));
Parse.Cloud.define('acceptTos', stamp('tosAccepted'));

Parse.Cloud.define('generateUserTrackingLink', req =>
  ({ link: `${process.env.PUBLIC_URL}/invite?referrer=${me(req).id}` }));

Parse.Cloud.define('setReferrerFromBranchLink', async req => {
  const user = me(req);
  let link;
  try { link = JSON.parse(req.params.branchObject || '{}'); } catch (e) { fail('InvalidReferrer', 'The referral data is not JSON'); }
  const referrerId = link.referrer || link.referrerId;
  const referrer = referrerId && await new Parse.Query(Parse.User).get(referrerId, M).catch(() => undefined);
  user.set({ referralData: link, referralOs: req.params.os });
  if (referrer && referrer.id !== user.id) user.set('referredBy', referrer);
  await user.save(null, M);
  return {};
});

Parse.Cloud.define('updateMarketplaceOptedInOut', async req => {
  const user = me(req), value = req.params.marketplaceOptedInOut;
  if (!['optedIn', 'optedOut'].includes(value)) fail('InvalidValue', 'Unknown marketplace choice');
  user.set('marketplaceOptedInOut', value);
  await user.save(null, M);
  const profile = await user.get('profile').fetch(M);
  profile.set('marketplaceOptedInOut', value);
  await profile.save(null, M);
  return {};
});

module.exports = { signUp, logIn };
