// Backend stand-in entry: parse-server (Parse REST, cloud code, LiveQuery for Event) with the app's
// REST endpoints and GraphQL API beside it on one localhost port. Started by start.sh.
const http = require('http');
const crypto = require('crypto');
const express = require('express');
const { WebSocketServer } = require('ws');
process.env.PARSE_SERVER_LOGS_FOLDER = 'null'; // log to stdout only
const { ParseServer } = require('parse-server');

const port = +process.env.PORT || 1337;
const url = process.env.PUBLIC_URL = `http://127.0.0.1:${port}`;
const appId = process.env.PARSE_APP_ID || 'prod-app'; // ParseConnector's id for App.build 2

// The classes and the fields that queries name (PostgreSQL can't query a column before it exists);
// other fields are added as rows bring them. Types: @Class pointer, b Boolean, n Number, d Date,
// o Object, a Array, g GeoPoint, none String.
const CLASSES = {
  _User: 'phone', Profile: 'user:@_User userData:o listSuggestedCleaner:b location:g radius:n', Subscription: 'user:@_User',
  Property: 'user:@_User ownerRole title deleted:b toBeDeleted:b mergedTo:@Property location:g address:o',
  Job: 'user:@_User ownerRole jobInstructions:@JobInstructions propertyIndependent:b deleted:b published:b weight:n languageCode copiedFrom',
  JobInstructions: 'user:@_User steps:a',
  Contact: 'user:@_User contact:@_User contactId deleted:b counterpart:@Contact profile:@Profile userData:o isSuggested:b',
  Event: 'ownerRole deleted:b startTime:d endTime:d jobSnapshotId bookingId triggerId iCalSettingId needsCTA:b type:n status:n',
  JobRequest: 'host:@_User cleanerIds:a propertyId status actualStartTime:d actualEndTime:d scheduledStartTime:d scheduledEndTime:d sentOn:d isProMarketplaceJob:b',
  CleanerRequest: 'jobRequest:@JobRequest', JobComment: 'jobSnapshotId sender:@_User removed:b', RIRequest: 'jobSnapshotId',
  VerificationFeedback: 'jobRequestId pictureUrl clientId removed:b version:n',
  PhoneVerification: 'user:@_User code phone', ExternalToken: 'token user:@_User expiresAt:d',
  ICalAdaptorSetting: 'owner:@_User targetPropertyId', Skill: 'title published:b language', CustomBranding: 'name',
  SkillProgress: 'user:@_User skillId isComplete:b',
};
const TYPES = { b: 'Boolean', n: 'Number', d: 'Date', o: 'Object', a: 'Array', g: 'GeoPoint' };
// Rows of these classes are written by the server only; clients read what their ACLs allow.
const SERVER_OWNED = ['Profile', 'Subscription', 'Event', 'JobRequest', 'CleanerRequest', 'JobComment', 'VerificationFeedback',
  'PhoneVerification', 'ExternalToken', 'ICalAdaptorSetting', 'Skill', 'CustomBranding', 'SkillProgress', 'RIRequest'];
const READ_ONLY = { find: { '*': true }, get: { '*': true }, count: { '*': true }, create: {}, update: {}, delete: {}, addField: {}, protectedFields: {} };

async function setUp() {
  const known = Object.fromEntries((await Parse.Schema.all()).map(s => [s.className, s.fields]));
  for (const [name, spec] of Object.entries(CLASSES)) {
    const schema = new Parse.Schema(name);
    const missing = spec.split(' ').map(f => f.split(':')).filter(([f]) => !(known[name] || {})[f]);
    for (const [f, t = ''] of missing) {
      if (t[0] === '@') schema.addPointer(f, t.slice(1));
      else schema.addField(f, TYPES[t] || 'String');
    }
    if (SERVER_OWNED.includes(name)) schema.setCLP(READ_ONLY);
    if (!known[name] && name !== '_User') await schema.save();
    else if (missing.length || SERVER_OWNED.includes(name)) await schema.update();
  }
  await Parse.Config.save(require('./config')(url));
}

// The app's legacy REST calls answer {result} or an error body whose "error" is the JSON {code, message}.
const legacy = handler => async (req, res) => {
  if (req.body._ApplicationId !== appId) return res.status(403).json({ error: JSON.stringify({ code: 'unauthorized', message: 'unknown application' }) });
  try {
    res.json({ result: await handler(req.body) });
  } catch (e) {
    res.status(400).json({ error: e.code === Parse.Error.SCRIPT_FAILED ? e.message : JSON.stringify({ code: 'unknown.error', message: e.message }) });
  }
};

// A partner's one-time login token (an ExternalToken row a partner or a run created) becomes a new session.
async function exchange(req, res) {
  const M = { useMasterKey: true };
  const token = await new Parse.Query('ExternalToken').equalTo('token', req.body.externalTokenId || '').include('user').first(M);
  if (!token || (token.get('expiresAt') && token.get('expiresAt') < new Date())) return res.status(404).json('');
  await token.destroy(M);
  const session = new Parse.Object('_Session', {
    sessionToken: `r:${crypto.randomBytes(16).toString('hex')}`, user: token.get('user'), restricted: false,
    createdWith: { action: 'login', authProvider: 'externalToken' }, expiresAt: new Date(Date.now() + 365 * 864e5),
  });
  await session.save(null, M);
  res.json(session.get('sessionToken'));
}

// A comparison with null (a data handler's sync date after logout reset it: {"updatedAt": {"$gt": null}})
// matches no row, as in SQL; parse-server's PostgreSQL adapter refuses it, so such a find is answered here.
function nullComparison(req, res, next) {
  const q = req.body && req.body._method === 'GET' ? req.body : req.method === 'GET' ? req.query : {};
  let where = q.where;
  try { where = typeof where === 'string' ? JSON.parse(where) : where; } catch (e) { return next(); }
  const none = Object.values(where || {}).some(v => v && typeof v === 'object' && ['$gt', '$gte', '$lt', '$lte'].some(k => v[k] === null));
  if (!none) return next();
  res.json(q.count ? { results: [], count: 0 } : { results: [] });
}

async function main() {
  const parse = new ParseServer({
    databaseURI: process.env.DATABASE_URI, appId, masterKey: process.env.PARSE_MASTER_KEY,
    serverURL: `${url}/parse`, publicServerURL: `${url}/parse`, appName: 'Backend stand-in',
    cloud: `${__dirname}/cloud/main.js`, liveQuery: { classNames: ['Event'] }, logLevel: 'warn',
    // Mail can't be sent from here: messages (password-reset links) go to the log.
    emailAdapter: { sendMail: m => console.log(`mail to ${m.to}: ${m.subject}\n${m.text}`) },
  });
  await parse.start();
  const users = require('./cloud/users');
  const app = express();
  app.use('/parse/classes/:className', express.json({ type: '*/*', limit: '20mb' }), nullComparison);
  app.use('/parse', parse.app);
  app.post('/login', express.json(), legacy(b => users.logIn(b.username, b.password).then(sessionToken => ({ sessionToken }))));
  app.post('/signupnewuser', express.json(), legacy(b => users.signUp(b).then(sessionToken => ({ sessionToken }))));
  app.post('/api/public/branding-pilot/fetchSessionToken', express.json(), exchange);
  app.get('/pages/ip-location', (req, res) => res.json({ country_code: require('./config').country }));
  app.get('/pages/:name', (req, res) => res.type('html').send('<!doctype html><title>Page</title><p>' + req.params.name.replace(/[^a-z-]/g, '') + '</p>'));
  const graphql = require('./graphql/server');
  app.use('/graphql', express.json({ limit: '5mb' }), graphql.http);
  app.use('/google', require('./google')); // Google's Maps web services (stand-in)

  // One HTTP server: websocket upgrades go to GraphQL subscriptions at /subscription, the rest to LiveQuery.
  const server = http.createServer(app);
  const liveQuery = new WebSocketServer({ noServer: true });
  const subscriptions = new WebSocketServer({ noServer: true, path: '/subscription' });
  graphql.subscriptions(subscriptions);
  server.on('upgrade', (req, socket, head) => {
    const wss = new URL(req.url, url).pathname === '/subscription' ? subscriptions : liveQuery;
    wss.handleUpgrade(req, socket, head, ws => wss.emit('connection', ws, req));
  });
  await ParseServer.createLiveQueryServer(server, {
    appId, serverURL: `${url}/parse`,
    wssAdapter: { start() { liveQuery.on('connection', ws => this.onConnection(ws)); }, close() {} },
  });
  await new Promise(resolve => server.listen(port, '127.0.0.1', resolve));
  await setUp();
  console.log(`backend stand-in at ${url}`);
}
main().catch(e => { console.error(e); process.exit(1); });
