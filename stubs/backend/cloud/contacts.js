// Backend stand-in: the owner's contacts (cleaners) — find, add/invite, remove, suggested cleaners.
const crypto = require('crypto');
const { M, fail, me, acl, clean, findUser, userData, syncProfile } = require('./util');

async function contactOf(owner, contactId) {
  const c = contactId && await new Parse.Query('Contact').include('profile').get(contactId, M).catch(() => undefined);
  if (!c || c.get('user').id !== owner.id) fail('ContactNotFound', 'This contact does not exist');
  return c;
}

// One Contact row per side: the owner's row points at the other user, and its counterpart back.
async function connect(owner, other, fields = {}) {
  const row = (u, v) => new Parse.Query('Contact').equalTo('user', u).equalTo('contact', v).first(M)
    .then(c => c || new Parse.Object('Contact', { user: u, contact: v, contactId: v.id, ownerRole: u.id }));
  const [mine, theirs] = [await row(owner, other), await row(other, owner)];
  for (const [c, u, v] of [[mine, owner, other], [theirs, other, owner]]) {
    c.set({ userData: userData(v), profile: v.get('profile'), deleted: false });
    c.setACL(acl(u));
  }
  mine.set(fields);
  await Parse.Object.saveAll([mine, theirs], M);
  mine.set('counterpart', theirs); theirs.set('counterpart', mine);
  await Parse.Object.saveAll([mine, theirs], M);
  return new Parse.Query('Contact').include('profile').get(mine.id, M);
}

function invite(owner, user) {
  const to = user.get('email') || user.get('phone');
  console.log(`invite from ${owner.get('email')} to ${to}: sign up with userId=${user.id}`);
}

Parse.Cloud.define('findContact', async req => {
  const user = me(req), found = await findUser(req.params);
  if (!found || found.id === user.id) return { contact: null };
  return { contact: await found.get('profile').fetch(M) };
});

Parse.Cloud.define('addContact', async req => {
  const owner = me(req), p = req.params;
  if (!p.email && !p.phoneRegionalNumber) fail('MissingFields', 'An e-mail or a phone number is needed');
  let other = await findUser(p);
  if (other && other.id === owner.id) fail('ContactIsSelf', 'You cannot add yourself');
  if (!other) {
    // An invited person is a user who hasn't signed up yet; signUpWithUserId completes the account.
    const email = p.email && p.email.toLowerCase();
    other = new Parse.User(clean({
      username: email || `invite-${crypto.randomUUID()}`, password: crypto.randomUUID(), email,
      firstName: p.firstName, lastName: p.lastName, role: 2, isCleaner: true, signedUp: false, active: true,
      phoneRegionalNumber: p.phoneRegionalNumber, phoneCountryCode: p.phoneCountryCode,
      phone: p.phoneRegionalNumber && `${p.phoneCountryCode || ''}${p.phoneRegionalNumber}`,
    }));
    await other.save(null, M);
  }
  const contact = await connect(owner, other);
  if (p.sendInvite && !other.get('signedUp')) invite(owner, other);
  return { contact };
});

Parse.Cloud.define('removeContact', async req => {
  const c = await contactOf(me(req), req.params.contactId);
  c.set('deleted', true);
  return c.save(null, M);
});

Parse.Cloud.define('resendInvite', async req => {
  const owner = me(req), p = req.params, c = await contactOf(owner, p.contactId);
  const other = await c.get('contact').fetch(M);
  if (!other.get('signedUp')) {
    const phone = p.phoneRegionalNumber ? `${p.phoneCountryCode || ''}${p.phoneRegionalNumber}` : other.get('phone');
    other.set(clean({ firstName: p.firstName, lastName: p.lastName, phone,
      phoneRegionalNumber: p.phoneRegionalNumber, phoneCountryCode: p.phoneCountryCode }));
    if (p.email) other.set('email', p.email.toLowerCase());
    await other.save(null, M);
    await syncProfile(other);
    invite(owner, other);
  }
  return connect(owner, other);
});

const km = (a, b) => {
  const r = x => x * Math.PI / 180, dLat = r(b.latitude - a.latitude), dLng = r(b.longitude - a.longitude);
  const h = Math.sin(dLat / 2) ** 2 + Math.cos(r(a.latitude)) * Math.cos(r(b.latitude)) * Math.sin(dLng / 2) ** 2;
  return 12742 * Math.asin(Math.sqrt(h));
};

// Cleaners who listed themselves, nearest first when the caller gives a position (within their radius).
Parse.Cloud.define('getSuggestedCleaners', async req => {
  const user = me(req), { latitude, longitude } = req.params;
  const profiles = await new Parse.Query('Profile').equalTo('listSuggestedCleaner', true)
    .notEqualTo('user', user).limit(1000).find(M);
  if (latitude === undefined || longitude === undefined) return profiles;
  const here = { latitude, longitude };
  return profiles.filter(p => p.get('location') && km(here, p.get('location')) <= (p.get('radius') || 50))
    .sort((a, b) => km(here, a.get('location')) - km(here, b.get('location')));
});

module.exports = { connect };
