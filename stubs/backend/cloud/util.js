// Backend stand-in: helpers shared by the cloud code, the REST endpoints and the GraphQL resolvers.
const M = { useMasterKey: true };

// The app reads a cloud error's message as JSON {code, message} (ErrorMessageHandler.getErrorCode).
function fail(code, message) {
  throw new Parse.Error(Parse.Error.SCRIPT_FAILED, JSON.stringify({ code, message: message || code }));
}

function me(req) {
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'invalid session token');
  return req.user;
}

function acl(...users) {
  const a = new Parse.ACL();
  users.filter(Boolean).forEach(u => { a.setReadAccess(u, true); a.setWriteAccess(u, true); });
  return a;
}

// Drops undefined values (Parse would send them as deletes of columns that may not exist yet).
const clean = o => Object.fromEntries(Object.entries(o).filter(([, v]) => v !== undefined));

// Cloud params arrive as plain JSON: turn {__type: GeoPoint/Date/Pointer} back into SDK values.
const decode = v => Parse._decode(null, v);

async function findUser(q) {
  const query = new Parse.Query(Parse.User);
  if (q.email) query.equalTo('email', q.email.toLowerCase());
  else if (q.phoneRegionalNumber) query.equalTo('phone', `${q.phoneCountryCode || ''}${q.phoneRegionalNumber}`);
  else return undefined;
  return query.first(M);
}

function userData(u) {
  const g = k => u.get(k);
  return {
    objectId: u.id, firstName: g('firstName') || '', lastName: g('lastName') || '', email: g('email'),
    phone: g('phone'), phoneCountryCode: g('phoneCountryCode') || '', phoneRegionalNumber: g('phoneRegionalNumber') || '',
    pictureUrl: g('pictureUrl') || '', bio: g('bio') || '', signedUp: !!g('signedUp'), companyName: g('companyName') || '',
    profileId: g('profile') ? g('profile').id : '',
  };
}

// Keeps the public Profile (what other users may read) in step with its user.
async function syncProfile(user) {
  const profile = user.get('profile');
  if (!profile) return;
  profile.set('userData', userData(user));
  for (const k of ['bio', 'offeredServices', 'price', 'currency', 'country', 'location', 'listSuggestedCleaner', 'radius', 'address']) {
    if (user.has(k)) profile.set(k, user.get(k));
  }
  await profile.save(null, M);
}

// The calendar's day key: yyMMdd in the property's zone (DateTimeFormatHandler "date_to_int").
function dayNumber(date, timeZone) {
  const f = tz => new Intl.DateTimeFormat('en-CA', { timeZone: tz, year: '2-digit', month: '2-digit', day: '2-digit' });
  let fmt;
  try { fmt = f(timeZone || 'UTC'); } catch (e) { fmt = f('UTC'); }
  const p = fmt.formatToParts(date).reduce((o, x) => ({ ...o, [x.type]: x.value }), {});
  return +`${p.year}${p.month}${p.day}`;
}

// Rows in the given language or in none.
const inLanguage = (base, language, field = 'language') =>
  (language ? Parse.Query.or(base().equalTo(field, language), base().doesNotExist(field)) : base());

module.exports = { inLanguage, M, fail, me, acl, clean, decode, findUser, userData, syncProfile, dayNumber };
