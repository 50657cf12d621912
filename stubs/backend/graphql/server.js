// Backend stand-in: the app's GraphQL API — POST /graphql and, over websocket at /subscription, the
// subscriptions-transport-ws protocol that Apollo Android 2.x speaks. Schema: schema.graphql beside this.
const fs = require('fs');
const { buildSchema, graphql, subscribe, parse, GraphQLError } = require('graphql');
const { Subscription, ...root } = require('./resolvers');

const schema = buildSchema(fs.readFileSync(`${__dirname}/schema.graphql`, 'utf8'));
for (const [name, field] of Object.entries(Subscription)) Object.assign(schema.getSubscriptionType().getFields()[name], field);
for (const type of Object.values(schema.getTypeMap())) {
  if (/^date/i.test(type.name) && type.serialize) {
    type.serialize = v => (v instanceof Date ? v.toISOString() : v);
    type.parseValue = v => new Date(v);
    type.parseLiteral = ast => new Date(ast.value);
  }
}

// Each request acts as the user whose Parse session token it carries.
const userFor = token => (token ? Parse.User.me(token) : Promise.reject())
  .catch(() => { throw new GraphQLError('invalid session token'); });

// A Parse error from the shared job code reaches the app as a GraphQL error with the same message.
const errorOf = e => (e instanceof GraphQLError ? e : new GraphQLError(e.message));

async function http(req, res) {
  const { query, variables, operationName } = req.body || {};
  try {
    const user = await userFor(req.get('X-Parse-Session-Token'));
    res.json(await graphql({ schema, source: query, variableValues: variables, operationName, rootValue: root, contextValue: { user } }));
  } catch (e) {
    res.json({ errors: [errorOf(e)] });
  }
}

function subscriptions(wss) {
  wss.on('connection', (ws, req) => {
    const running = new Map();
    let user;
    const send = m => ws.readyState === 1 && ws.send(JSON.stringify(m));
    ws.on('message', async raw => {
      let m;
      try { m = JSON.parse(raw); } catch (e) { return send({ type: 'connection_error', payload: { message: 'bad message' } }); }
      if (m.type === 'connection_init') {
        const p = m.payload || {};
        const key = Object.keys(p).find(k => k.toLowerCase() === 'x-parse-session-token');
        user = userFor(p[key] || req.headers['x-parse-session-token']);
        user.then(() => send({ type: 'connection_ack' }), e => send({ type: 'connection_error', payload: { message: e.message } }));
      } else if (m.type === 'start') {
        const { query, variables, operationName } = m.payload || {};
        try {
          const contextValue = { user: await (user || userFor(req.headers['x-parse-session-token'])) };
          const result = await subscribe({ schema, document: parse(query), variableValues: variables, operationName, rootValue: root, contextValue });
          if (!result[Symbol.asyncIterator]) return send({ id: m.id, type: 'data', payload: result });
          running.set(m.id, result);
          for await (const data of result) send({ id: m.id, type: 'data', payload: data });
          send({ id: m.id, type: 'complete' });
        } catch (e) {
          send({ id: m.id, type: 'error', payload: { message: errorOf(e).message } });
        }
      } else if (m.type === 'stop') {
        const it = running.get(m.id);
        running.delete(m.id);
        if (it) it.return();
      } else if (m.type === 'connection_terminate') ws.close();
    });
    ws.on('close', () => running.forEach(it => it.return()));
  });
}

module.exports = { http, subscriptions };
